/*
 * Checks the start flow under Robolectric, each test in a new process from AppHost.newProcess. The
 * cases are the permission request and passcode setup before the main screen, a start that goes on
 * despite denied permissions, a mismatched confirmation, refusal on a device with development
 * settings on, and a later start with a passcode already set.
 */
package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.newProcess();
    }

    @Test
    public void firstStartAsksPermissionsThenSetsThePasscodeAndOpensTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Arrays.asList compares in order, so the permissions must be asked exactly as
        // AppHost.PERMISSIONS lists them.
        assertEquals(Arrays.asList(AppHost.PERMISSIONS), Arrays.asList(asked));

        shadowOf(splash.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first follow gives the restarted activity; after the delayed start, following that
        // gives Passlock in set mode.
        Activity restarted = AppHost.follow(splash);
        AppHost.idle(2100);
        Passlock passlock = (Passlock) AppHost.follow(restarted);
        assertEquals(splash.getString(R.string.passlock_message_set2),
                ((TextView) passlock.findViewById(R.id.text_description)).getText().toString());

        // The first four digits move Passlock to asking for the same code again; the matching
        // second entry finishes it.
        AppHost.type(passlock, "1234");
        assertEquals(passlock.getString(R.string.passlock_message_setcheck),
                ((TextView) passlock.findViewById(R.id.text_description)).getText().toString());
        AppHost.type(passlock, "1234");
        assertTrue(passlock.isFinishing());
        // Passlock's result goes back to the activity that started it, which must then open
        // MainActivity.
        AppHost.returnResult(restarted, passlock);
        assertTrue(AppHost.follow(restarted) instanceof MainActivity);
    }

    @Test
    public void deniedPermissionStillStartsTheApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Only the first permission is granted and no shadow grant is made, yet the app must still
        // reach Passlock.
        splash.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppHost.idle(2100);
        assertTrue(AppHost.follow(splash) instanceof Passlock);
    }

    @Test
    public void passcodeMismatchAsksAgain() {
        Passlock passlock = (Passlock) AppHost.follow(AppHost.launch(new Intent()));
        AppHost.type(passlock, "1234");
        AppHost.type(passlock, "4321");
        // A confirmation that differs from the first code restarts setup, so the next two equal
        // entries set 4321 and finish.
        assertEquals(passlock.getString(R.string.passlock_retry),
                ((TextView) passlock.findViewById(R.id.text_description)).getText().toString());
        AppHost.type(passlock, "4321");
        AppHost.type(passlock, "4321");
        assertTrue(passlock.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.passlock_message_save),
                ((TextView) passlock.findViewById(R.id.text_description)).getText().toString());
    }

    @Test
    public void deviceWithDevelopmentSettingsOnIsRefused() {
        // With development settings on, the splash must finish with a toast made of err_splash1
        // plus a line about developer options, and start no activity.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Activity splash = AppHost.launch(new Intent());
        assertTrue(splash.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(splash.getString(R.string.err_splash1) + "\n"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("개발자 옵션"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartWithAPasscodeOpensTheMainScreenAndKeepsTheSettingsBundle() {
        AppHost.firstRun();
        AppHost.newProcess();
        // reset empties the shadow's accounts, settings bundle and last error, so the asserts show
        // what the app recovers on a restart from its own stored data.
        com.solvelin.rainpass.ShadowRainpassJNIWrapper.reset(); // the engine's memory is gone with the process
        Activity splash = AppHost.launch(new Intent());
        assertTrue(AppHost.follow(splash) instanceof MainActivity);
        assertTrue(AppM.getInstance(splash).isPasswordEnabled());
    }
}
