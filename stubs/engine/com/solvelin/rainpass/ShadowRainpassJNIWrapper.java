/*
 * Stand-in for librainpass-jni, the native engine behind RainpassJNIWrapper,
 * which can't be had here. A Robolectric shadow (listed in robolectric.properties)
 * that implements in plain Java the native members the app calls: the string
 * table, the device check, the settings bundle, the passcode hash, the account
 * list registered from QR texts (format in the README) and the codes (TOTP, RFC
 * 6238, followed by as many characters drawn from the account's rid base).
 */
package com.solvelin.rainpass;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Implements(RainpassJNIWrapper.class)
public class ShadowRainpassJNIWrapper {
    private static final String SCHEME = "irukeynonpush";
    /** The account parameters that fn_11 hands out; s (secret) and c (PIN check) stay inside. */
    private static final String[] PARAMS = {"N", "D", "m", "P", "B", "r", "a", "o", "p", "q"};
    private static final String DEFAULT_RID_BASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final Map<Integer, String> STRINGS = new HashMap<>();

    static {
        STRINGS.put(0, "credit_url");
        STRINGS.put(1, "extra_token");
        STRINGS.put(17, "param_qr");
        STRINGS.put(18, "result_qrcode");
        STRINGS.put(101, "data");
        STRINGS.put(102, "date");
        STRINGS.put(103, "icon");
        STRINGS.put(104, "_id");
        STRINGS.put(105, "account");
        STRINGS.put(106, "create table if not exists %s (%s integer primary key autoincrement, %s text not null, %s text, %s text);");
        STRINGS.put(107, "yyyy-MM-dd HH:mm:ss");
        STRINGS.put(109, "select * from %s where %s = '%s';");
        for (int i = 0; i < 5; i++) {
            STRINGS.put(200 + i, PARAMS[i]);
        }
        STRINGS.put(300, "0");
        STRINGS.put(309, "9");
        STRINGS.put(310, "A");
        STRINGS.put(335, "Z");
        STRINGS.put(336, "a");
        STRINGS.put(361, "z");
        STRINGS.put(160, "auto_time");
        STRINGS.put(161, "auto_time_zone");
        STRINGS.put(162, "bluetooth_on");
        STRINGS.put(163, "development_settings_enabled");
        STRINGS.put(164, "android_id");
        STRINGS.put(501, "MODE");
        STRINGS.put(502, "MODE_ORIGIN");
    }

    private static final List<Map<String, String>> accounts = new ArrayList<>();
    /** 0 locked till, 1 lock length, 2 failures, 3 passcode on, 4 passcode hash, 5 fingerprint on, 6 first run done */
    private static final String[] bundle = new String[7];
    private static String lastError = "";

    static {
        reset();
    }

    @Resetter
    public static void reset() {
        accounts.clear();
        Arrays.fill(bundle, "");
        lastError = "";
    }

    @Implementation
    protected String fn_1_pie(Context context, String str, String id) {
        for (String setting : str.split("\\|")) {
            if (setting.equals("development_settings_enabled=1")) {
                lastError = "개발자 옵션이 켜진 기기에서는 사용할 수 없습니다.";
                return null;
            }
        }
        return sha256(str + id);
    }

    @Implementation
    protected String fn_14(int offset) {
        return lastError;
    }

    @Implementation
    protected String fn_15(int offset) {
        return STRINGS.get(offset);
    }

    @Implementation
    protected String fn_16(int offset, int opts, String notice) {
        switch (offset) {
            case 0:
                return bundle[opts];
            case 1:
                return String.join("|", bundle);
            case 2:
                bundle[opts] = notice;
                return notice;
            case 3:
                Arrays.fill(bundle, "");
                String[] fields = notice.split("\\|", -1);
                System.arraycopy(fields, 0, bundle, 0, Math.min(fields.length, bundle.length));
                return notice;
            default:
                return null;
        }
    }

    @Implementation
    protected String fn_4(String xstr) {
        return sha256(xstr);
    }

    /** Registers the account of a QR text; its index, or -1 for a malformed text or a wrong PIN. */
    @Implementation
    protected int fn_5(String qr, String pin) {
        if (qr == null || !qr.startsWith(SCHEME + ":") || qr.indexOf('?') < 0) {
            return -1;
        }
        Map<String, String> account = parse(qr.substring(qr.indexOf('?') + 1));
        String secret = account.get("s");
        String check = account.remove("c");
        if (secret == null || base32(secret) == null || check == null
                || !account.getOrDefault("P", "0").matches("\\d+")
                || !sha256(pin + ":" + secret).substring(0, 8).equalsIgnoreCase(check)) {
            return -1;
        }
        String identity = identity(account);
        for (int i = 0; i < accounts.size(); i++) {
            if (identity(accounts.get(i)).equals(identity)) {
                accounts.set(i, account);
                return i;
            }
        }
        accounts.add(account);
        return accounts.size() - 1;
    }

    @Implementation
    protected String fn_9(int offset) {
        if (offset < 0 || offset >= accounts.size()) {
            return null;
        }
        StringBuilder record = new StringBuilder();
        for (Map.Entry<String, String> e : accounts.get(offset).entrySet()) {
            record.append(record.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return record.toString();
    }

    @Implementation
    protected void fn_7(String name) {
        accounts.add(parse(name));
    }

    @Implementation
    protected void fn_10(int offset, String name, String notice) {
        accounts.get(offset).put("N", name);
        accounts.get(offset).put("D", notice);
    }

    @Implementation
    protected String[] fn_11(int count) {
        if (count < 0 || count >= accounts.size()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (String param : PARAMS) {
            if (accounts.get(count).containsKey(param)) {
                out.add(param + "|" + accounts.get(count).get(param));
            }
        }
        return out.toArray(new String[0]);
    }

    @Implementation
    protected void fn_12() {
        accounts.clear();
    }

    @Implementation
    protected void fn_2() {
        accounts.clear();
    }

    /** method 0: the current code of account offset. */
    @Implementation
    protected String fn_13(int method, int offset, String notice) {
        if (method != 0 || offset < 0 || offset >= accounts.size()) {
            return null;
        }
        Map<String, String> account = accounts.get(offset);
        int period = Integer.parseInt(account.getOrDefault("P", "0"));
        if (period == 0) {
            period = 30;
        }
        long counter = System.currentTimeMillis() / 1000 / period;
        byte[] h;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(account.get("s")), "HmacSHA1"));
            h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        } catch (GeneralSecurityException e) {
            return null;
        }
        int off = h[h.length - 1] & 0xf;
        int bin = ((h[off] & 0x7f) << 24) | ((h[off + 1] & 0xff) << 16) | ((h[off + 2] & 0xff) << 8) | (h[off + 3] & 0xff);
        StringBuilder code = new StringBuilder(String.format("%06d", bin % 1000000));
        String base = account.getOrDefault("r", "").isEmpty() ? DEFAULT_RID_BASE : account.get("r");
        for (int i = 0; i < 6; i++) {
            code.append(base.charAt((h[i] & 0xff) % base.length()));
        }
        return code.toString();
    }

    private static String identity(Map<String, String> account) {
        return account.get("p") + "|" + account.get("q") + "|" + account.get("o");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** RFC 4648 base32, case-insensitive, padding ignored; null when it isn't base32. */
    private static byte[] base32(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char ch : text.replace("=", "").toUpperCase().toCharArray()) {
            int value = BASE32.indexOf(ch);
            if (value < 0) {
                return null;
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.write(buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out.size() == 0 ? null : out.toByteArray();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
