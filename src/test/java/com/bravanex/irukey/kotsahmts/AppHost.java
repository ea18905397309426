package com.bravanex.irukey.kotsahmts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solvelin.rainpass.RainpassJNIWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part for tests: starts the app as Android would, answers its dialogs, follows its screens. */
final class AppHost {
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppHost() {
    }

    /** A new process: the app's singletons start empty, Firebase's provider starts as Android starts it. */
    static void newProcess() {
        ReflectionHelpers.setStaticField(AccM.class, "manager", null);
        ReflectionHelpers.setStaticField(AppM.class, "instance_", null);
        ReflectionHelpers.setStaticField(Accdb.class, "instance_", null);
        ReflectionHelpers.setStaticField(MsgM.class, "manager", null);
        ReflectionHelpers.setStaticField(RainpassJNIWrapper.class, "manager", null);
        ReflectionHelpers.setStaticField(RainpassJNIWrapper.class, "context", null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravanex.irukey.kotsahmts.firebaseinitprovider");
    }

    /** Starts SplashActivity with the permissions granted and lets its delayed start run. */
    static Activity launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(2100);
        return splash;
    }

    /** The activity that from started last, created and resumed. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A first run: permissions granted, passcode 1234 set twice; the main screen. */
    static MainActivity firstRun() {
        newProcess();
        Activity splash = launch(new Intent());
        Passlock passlock = (Passlock) follow(splash);
        type(passlock, "1234");
        type(passlock, "1234");
        returnResult(splash, passlock);
        return (MainActivity) follow(splash);
    }

    /** Hands the finished callee's result to the activity that started it for result. */
    static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static void type(Passlock passlock, String code) {
        passlock.editPasscode.setText(code);
        idle(600);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until condition holds (background work, such as HTTP, runs meanwhile). */
    static void waitFor(BooleanSupplier condition) {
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
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((pin + ":" + secret).getBytes(StandardCharsets.UTF_8));
            String check = String.format("%02x%02x%02x%02x", hash[0], hash[1], hash[2], hash[3]);
            return "irukeynonpush://add?" + params + "&s=" + secret + "&c=" + check;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
