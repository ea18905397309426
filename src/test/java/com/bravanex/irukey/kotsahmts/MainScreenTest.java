/*
 * Checks the main screen's four-tab bar and its settings page. Tab taps move the pager, and the
 * add tab starts the scanner. Erase-data asks for the passcode before it clears accounts and
 * messages, and the passcode change and removal buttons start Passlock in their modes. The
 * fingerprint checkbox appears only when a sensor with enrolled fingers is present.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.solvelin.rainpass.RainpassJNIWrapper;

import devlight.io.library.ntb.NavigationTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void tapTab(MainActivity main, int tab) {
        NavigationTabBar bar = main.findViewById(R.id.ntb_horizontal);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at the middle of the tab's quarter of the bar selects it, which assumes
        // four equal tabs: on a 400-pixel bar, tab 2 gets x = 400 × 2.5 / 4 = 250.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * (tab + 0.5f) / 4, 10, 0));
        // Lets the page change that the tap queued run before the pager is checked.
        AppHost.idle(100);
    }

    @Test
    public void tabsSwitchPagesAndTheAddTabStartsTheScan() {
        MainActivity main = AppHost.firstRun();
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        // The pager opens on page 0.
        assertEquals(0, pager.getCurrentItem());
        tapTab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 holds the settings and page 1 the messages, going by the views shown.
        assertTrue(main.findViewById(R.id.setting_erase_data).isShown());
        tapTab(main, 1);
        assertTrue(main.findViewById(R.id.message_list).isShown());
        tapTab(main, 3);
        // The add tab starts the scanner for a result rather than showing a page.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(31337, scan.requestCode);
        assertEquals(ZxingCapture.class.getName(), scan.intent.getComponent().getClassName());
    }

    @Test
    public void settingsEraseAllDataBehindThePasscodeAndStartPasscodeChangeAndRemoval() {
        MainActivity main = AppHost.firstRun();
        AppHost.addAccount(main, AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", "N=Bank"), "2580");
        // A stored message lets the erase be seen to clear messages as well as accounts.
        MsgM.getInstance(app).addMsg("title", "message", "bank", "u1", "kim", "http://127.0.0.1:9/", "P1");
        tapTab(main, 2);

        main.findViewById(R.id.setting_erase_data).performClick();
        Passlock passlock = (Passlock) AppHost.follow(main);
        // Erasing first starts Passlock in MODE_ENTER, for a result.
        assertEquals(Passlock.MODE_ENTER, passlock.getIntent().getIntExtra(Passlock.MODE, 0));
        AppHost.type(passlock, "1234");
        // Handing Passlock's result back to the main screen is what triggers the erase.
        AppHost.returnResult(main, passlock);
        assertEquals(0, AccM.getInstance(app).getCount());
        assertEquals(0, MsgM.getInstance(app).getCount());
        assertTrue(RainpassJNIWrapper.getInstance().inner_10(0, 3, "").equals("true")); // the passcode stays

        // The change button starts Passlock in MODE_BEFORE_CHANGE and the remove button in
        // MODE_REMOVE.
        main.findViewById(R.id.setting_passcode_change).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(Passlock.MODE_BEFORE_CHANGE, change.getIntExtra(Passlock.MODE, 0));
        main.findViewById(R.id.setting_passcode_remove).performClick();
        assertEquals(Passlock.MODE_REMOVE, shadowOf(main).getNextStartedActivity().getIntExtra(Passlock.MODE, 0));
    }

    @Test
    public void fingerprintSettingIsOfferedWithASensorAndTurnsUnlockOff() {
        MainActivity main = AppHost.firstRun();
        tapTab(main, 2);
        // Without the fingerprint feature the checkbox is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.setting_fingerprint).getVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        AppM.getInstance(app).setSpassEnable(true);
        // A new main screen is started, so it is built with the sensor present and the setting
        // already on.
        main = (MainActivity) AppHost.start(new Intent(app, MainActivity.class));
        tapTab(main, 2);
        CheckBox fingerprint = main.findViewById(R.id.setting_fingerprint);
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        assertTrue(fingerprint.isChecked());
        // Unchecking the box turns fingerprint unlock off in AppM.
        fingerprint.performClick();
        assertFalse(AppM.getInstance(app).isSpassEnabled());
    }
}
