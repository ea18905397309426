#!/usr/bin/env bash
# Android build step for Maven (run by maven-antrun-plugin): unpacks the AARs that
# Maven resolved (their classes where javac already looks, their res/ for aapt),
# runs Debian's aapt over the app's and the libraries' resources (R classes with
# final ids for the app and every library package, a resource apk with the
# assets) and writes the test_config.properties through which Robolectric reads it.
set -eu
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aar_dir=$target/aar
gen=$target/generated-sources/r
rm -rf "$aar_dir" "$gen"
mkdir -p "$aar_dir" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

packages=com.solvelin.rainpass.lib
res_args=()
IFS=: read -ra aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
    dir=$aar_dir/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="x"/> outside of ids.xml
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=":$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
done

aapt package -f --auto-add-overlay -I "$framework" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -m -J "$gen" --extra-packages "$packages" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.bravanex.irukey.kotsahmts
PROPS
