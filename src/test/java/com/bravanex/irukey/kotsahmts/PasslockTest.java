/*
 * Exercises Passlock, the passcode screen, in its modes: entering to reach the code screen, a PC
 * login or the erase check, changing and removing the passcode, and fingerprint unlock. Wrong
 * passcodes vibrate and ask again, and AppM's fail counter locks the screen for growing times.
 * passlock(mode) runs firstRun once per test, then starts Passlock for row 0 in that mode.
 * AppHost.type sets four digits and idles 600 ms so the check can run.
 */
package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solvelin.rainpass.RainpassJNIWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class PasslockTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private Passlock passlock(int mode) {
        // Runs firstRun only on a test's first call, so later calls keep the same main screen and
        // passcode 1234.
        if (main == null) main = AppHost.firstRun();
        return (Passlock) AppHost.start(new Intent(app, Passlock.class).putExtra(Passlock.MODE, mode)
                .putExtra(Passlock.ENTER_ITEM_POSITION, 0));
    }

    private static String text(Passlock passlock, int id) {
        return ((TextView) passlock.findViewById(id)).getText().toString();
    }

    @Test
    public void rightPasscodeRunsTheModesActionWrongOneVibratesAndAsksAgain() {
        main = AppHost.firstRun();
        // An account is needed because detail mode opens row 0's code screen.
        AppHost.addAccount(main, AppHost.qr("0000", "GEZDGNBVGY3TQOJQ", "N=Bank"), "0000");
        Passlock passlock = passlock(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        AppHost.type(passlock, "9999");
        assertEquals(app.getString(R.string.passlock_retry), text(passlock, R.id.text_description));
        // A wrong passcode makes the device vibrate for 300 ms and keeps the screen open.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(passlock.isFinishing());

        AppHost.type(passlock, "1234");
        // With the right passcode, Passlock starts the next screen with PassMode "Detail" and
        // finishes.
        Intent next = shadowOf(passlock).getNextStartedActivity();
        assertEquals("Detail", next.getStringExtra("PassMode"));
        assertTrue(passlock.isFinishing());
    }

    @Test
    public void failuresLockForTenSixtyThenThreeHundredSecondsAndARightPasscodeResetsTheCount() {
        AppHost.firstRun();
        AppM appM = AppM.getInstance(app);
        // The first four failures leave the screen unlocked; the fifth locks it for 10 s.
        for (int i = 1; i <= 4; i++) appM.passwordFail();
        assertFalse(appM.isSherlocked());
        appM.passwordFail();
        assertTrue(appM.isSherlocked());
        assertEquals(app.getString(R.string.passlock_retry10), appM.getSherlock());
        // Failures 6 to 10 raise the lock to 60 s and 11 to 15 raise it to 300 s; the 16th keeps
        // 300 s.
        for (int i = 6; i <= 10; i++) appM.passwordFail();
        assertEquals(app.getString(R.string.passlock_retry60), appM.getSherlock());
        for (int i = 11; i <= 15; i++) appM.passwordFail();
        assertEquals(app.getString(R.string.passlock_retry300), appM.getSherlock());
        appM.passwordFail();
        assertTrue(appM.isSherlocked());
        assertEquals(app.getString(R.string.passlock_retry300), appM.getSherlock());

        // After a success resets the count, the inner_10(2, 0, …) call that the lock test below
        // uses with a past time is given "0", so no earlier lock remains and one failure must not
        // lock.
        appM.passwordSuccess();
        RainpassJNIWrapper.getInstance().inner_10(2, 0, "0");
        appM.passwordFail();
        assertFalse(appM.isSherlocked());
    }

    @Test
    public void fifthWrongPasscodeLocksTheScreenUntilTheLockIsOver() {
        Passlock passlock = passlock(Passlock.MODE_ENTER_WITH_POSITION_PC);
        // Five wrong passcodes in a row on the screen itself trigger the 10-second lock.
        for (int i = 0; i < 5; i++) AppHost.type(passlock, "0000");
        assertEquals(View.VISIBLE, passlock.findViewById(R.id.layout_sherlock).getVisibility());
        assertEquals(View.GONE, passlock.findViewById(R.id.layout_pinbox).getVisibility());
        assertEquals(app.getString(R.string.passlock_retry10), text(passlock, R.id.text_description2));

        // the lock's ten seconds are over
        RainpassJNIWrapper.getInstance().inner_10(2, 0, String.valueOf(System.currentTimeMillis() - 1));
        // Idling just over 2 s lets the screen see that the lock is over and show the PIN boxes
        // again.
        AppHost.idle(2100);
        assertEquals(View.VISIBLE, passlock.findViewById(R.id.layout_pinbox).getVisibility());
        assertEquals(View.GONE, passlock.findViewById(R.id.layout_sherlock).getVisibility());
    }

    @Test
    public void changeThenRemoveThePasscode() {
        Passlock change = passlock(Passlock.MODE_BEFORE_CHANGE);
        // Change mode asks for the old passcode first: 1111 is refused, and 1234 moves on to
        // asking for the new one.
        AppHost.type(change, "1111");
        assertEquals(app.getString(R.string.passlock_retry), text(change, R.id.text_description));
        AppHost.type(change, "1234");
        assertEquals(app.getString(R.string.passlock_message_set3), text(change, R.id.text_description));
        // The new passcode is typed twice; after they match, the screen finishes and AppM holds
        // the wrapper's inner_3 value for 5678.
        AppHost.type(change, "5678");
        AppHost.type(change, "5678");
        assertTrue(change.isFinishing());
        AppM appM = AppM.getInstance(app);
        assertEquals(RainpassJNIWrapper.getInstance().inner_3("5678"), appM.getOldPassword());

        Passlock remove = passlock(Passlock.MODE_REMOVE);
        // Remove mode accepts only the current passcode: the old 1234 leaves it enabled, and 5678
        // disables it and returns RESULT_OK.
        AppHost.type(remove, "1234");
        assertTrue(appM.isPasswordEnabled());
        AppHost.type(remove, "5678");
        assertFalse(appM.isPasswordEnabled());
        assertEquals(Passlock.RESULT_OK, shadowOf(remove).getResultCode());
    }

    @Test
    public void backKeyOnThePasscodeFieldClosesTheScreen() {
        Passlock passlock = passlock(Passlock.MODE_ENTER_WITH_POSITION_PC);
        passlock.editPasscode.setText("1234"); // four digits, then back before the check runs
        // The back key reaches the field through onKeyPreIme, as it does while the soft keyboard
        // is up, and it closes the screen.
        passlock.editPasscode.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(passlock.isFinishing());
        // Destroys the screen, then idles 600 ms so the check queued by the four digits still
        // runs; the test passes only if that does not throw.
        AppHost.controller(passlock).pause().stop().destroy();
        AppHost.idle(600);
    }

    @Test
    public void fingerprintUnlocksTheCodeScreen() {
        // The fingerprint feature and an enrolled finger must exist before firstRun for the check
        // on the next lines.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        main = AppHost.firstRun(); // with a sensor, setting the passcode turns fingerprint unlock on
        assertTrue(AppM.getInstance(app).isSpassEnabled());
        AppHost.addAccount(main, AppHost.qr("0000", "GEZDGNBVGY3TQOJQ", "N=Bank"), "0000");

        Passlock passlock = passlock(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        // Each idle lets Passlock start listening before the success, and handle the success
        // afterwards.
        AppHost.idle(100);
        sensor.authenticationSucceeds();
        AppHost.idle(100);
        // Detail mode goes through the main screen to DetailActivity, as it does with a typed
        // passcode.
        MainActivity detailRoute = (MainActivity) AppHost.follow(passlock);
        assertTrue(AppHost.follow(detailRoute) instanceof DetailActivity);

        Passlock enter = passlock(Passlock.MODE_ENTER); // the settings' erase-data check
        AppHost.idle(100);
        sensor.authenticationSucceeds();
        AppHost.idle(100);
        // Enter mode just finishes with RESULT_OK for its caller.
        assertTrue(enter.isFinishing());
        assertEquals(Passlock.RESULT_OK, shadowOf(enter).getResultCode());

        Passlock remove = passlock(Passlock.MODE_REMOVE);
        AppHost.idle(100);
        sensor.authenticationSucceeds();
        AppHost.idle(100);
        // Remove mode by fingerprint disables the passcode, as a typed passcode would.
        assertFalse(AppM.getInstance(app).isPasswordEnabled());
        assertEquals(Passlock.RESULT_OK, shadowOf(remove).getResultCode());
    }
}
