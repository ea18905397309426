package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solvelin.rainpass.RainpassJNIWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part for tests: starts the app as Android would, answers its dialogs, follows its screens. */
final class AppHost {
    /**
     * These are granted before SplashActivity starts, so no permission dialog appears.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * This maps each started activity to its controller so tests can drive its lifecycle later. It
     * is cleared with every new process.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private AppHost() {
    }

    /** A new process: the app's singletons start empty, Firebase's provider starts as Android starts it. */
    static void newProcess() {
        // The field names must match the app's static fields, and a rename fails here. Clearing
        // them makes every singleton rebuild from an empty state.
        ReflectionHelpers.setStaticField(AccM.class, "manager", null);
        ReflectionHelpers.setStaticField(AppM.class, "instance_", null);
        ReflectionHelpers.setStaticField(Accdb.class, "instance_", null);
        ReflectionHelpers.setStaticField(MsgM.class, "manager", null);
        ReflectionHelpers.setStaticField(RainpassJNIWrapper.class, "manager", null);
        ReflectionHelpers.setStaticField(RainpassJNIWrapper.class, "context", null);
        CONTROLLERS.clear();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravanex.irukey.kotsahmts.firebaseinitprovider");
    }

    /** Starts SplashActivity with the permissions granted and lets its delayed start run. */
    static Activity launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity splash = start(intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Runs the looper past the splash's delayed start.
        idle(2100);
        return splash;
    }

    /** The activity that from started last, created and resumed. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (ZxingCapture.class.getName().equals(next.getComponent().getClassName())) {
            // receiveResult already handed over the scan result, so the screen after the scanner
            // is the one to follow.
            next = shadowOf(from).getNextStartedActivity(); // the scanner was answered already
        }
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The controller that drives activity's lifecycle, as Android would. */
    static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** The user comes back to activity (another one had covered it). */
    static void back(Activity activity) {
        // A pause followed by a resume is what the app sees when a covering screen closes. The
        // idle lets the refresh run.
        CONTROLLERS.get(activity).pause().resume();
        idle(100);
    }

    /** The user leaves activity (its screen stops its timers). */
    static void leave(Activity activity) {
        CONTROLLERS.get(activity).pause();
    }

    /** Adds an account from the main screen: the add tab, the scanner's answer, the PIN screen (and its sync's toast). */
    static PinActivity addAccount(MainActivity main, String qrText, String pin) {
        back(main);
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(3);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ZxingCapture.class.getName(), scan.getComponent().getClassName());
        // SCAN_RESULT is the extra that the app reads the scanned text from.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qrText));
        PinActivity pinScreen = (PinActivity) follow(main);
        ((EditText) pinScreen.findViewById(R.id.edit_pin)).setText(pin);
        int toasts = ShadowToast.shownToastCount();
        pinScreen.findViewById(R.id.button_pin_ok).performClick();
        // This runs only for an accepted pin. The two toasts are the save toast and the sync's
        // answer. Resuming the main screen afterwards shows the new row.
        if (pinScreen.isFinishing()) {
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
            back(main);
        }
        return pinScreen;
    }

    /** Row position of the main screen's account list, as the list shows it. */
    static View accountRow(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list_account);
        // A null convertView builds a new row that is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** A first run: permissions granted, passcode 1234 set twice; the main screen. */
    static MainActivity firstRun() {
        newProcess();
        Activity splash = launch(new Intent());
        Passlock passlock = (Passlock) follow(splash);
        // The first typing sets the passcode and the second confirms it.
        type(passlock, "1234");
        type(passlock, "1234");
        // Splash started Passlock for a result and only moves on to the main screen once it gets
        // that result.
        returnResult(splash, passlock);
        return (MainActivity) follow(splash);
    }

    /** Hands the finished callee's result to the activity that started it for result. */
    static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static void type(Passlock passlock, String code) {
        passlock.editPasscode.setText(code);
        // The check runs on the looper after four digits, so the idle is needed before asserting.
        idle(600);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until condition holds (background work, such as HTTP, runs meanwhile). */
    static void waitFor(BooleanSupplier condition) {
        // 200 tries at 50 ms each wait about 10 s before failing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** A QR text as the README describes it, made for pin. */
    static String qr(String pin, String secret, String params) {
        try {
            // The check is the first 4 bytes of SHA-256 of "pin:secret". A wrong pin therefore
            // gives a check that doesn't match.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((pin + ":" + secret).getBytes(StandardCharsets.UTF_8));
            // With %x the Formatter treats a Byte as unsigned, so each byte prints as exactly two
            // hex digits and the check is 8 characters long.
            String check = String.format("%02x%02x%02x%02x", hash[0], hash[1], hash[2], hash[3]);
            return "irukeynonpush://add?" + params + "&s=" + secret + "&c=" + check;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
