/*
 * Prints what a first start shows instead of asserting it: print names the activity, then
 * printTexts walks the view tree depth first and writes each shown TextView that has text, so the
 * output follows layout order.
 */
package com.bravanex.irukey.kotsahmts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Starts the app under Robolectric as Android would: SplashActivity, the
 * permission dialog answered "allow", the delayed start, then the screen it
 * opens, printed with its texts. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        AppHost.newProcess();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("permissions asked: " + String.join(", ", asked));
        shadowOf(splash.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Every asked permission is granted both in the shadow application and in the result
        // array, so the two agree.
        splash.onRequestPermissionsResult(100, asked, granted);

        Activity restarted = AppHost.follow(splash);
        // The idle time lets the delayed start run, so a next screen has been started to follow.
        AppHost.idle(2100);
        print(AppHost.follow(restarted));
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
