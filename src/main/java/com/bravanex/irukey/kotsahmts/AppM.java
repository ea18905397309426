/*
 * Wraps security state held in RainpassJNIWrapper and persists it through Accdb's settings row.
 * init probes the fingerprint hardware and loads a stored bundle string into the wrapper, taken
 * from the database or, on first use, from shared preferences. Each state-changing method writes
 * values through inner_10 and then calls saveBundle, which fetches a string from the wrapper and
 * stores it in the settings row. Failed password attempts set a lock time in the wrapper, which
 * isSherlocked and getSherlock read back.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvelin.rainpass.RainpassJNIWrapper;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.Date;

public class AppM {
    private static AppM instance_;
    private static Accdb accountDB ;
    private Context ctx;
    private boolean isSpassAvailable_;
    private Spass spass_;
    private SpassFingerprint fingerprintManager;
    private final String bundleKey = "com.solvelin.rainpass.demo";

    public static synchronized AppM getInstance(Context context) {
        if (instance_ == null) {
            instance_ = new AppM(context);
        }
        return instance_;
    }

    private AppM(Context context) {
        isSpassAvailable_ = false;
        ctx = context;
    }

    private String getBundleSP() {
        SharedPreferences pref = ctx.getSharedPreferences(bundleKey, Context.MODE_PRIVATE);
        return pref.getString(bundleKey, "");
    }

    /**
     * A null result means no settings row exists yet. The preferences value ("" if absent) is used
     * instead and written to the database, so later calls read the database.
     */
    private String getBundle() {
        accountDB = Accdb.getInstance(ctx);
        String ret = accountDB.getSetting();
        if(ret == null) {
            ret = getBundleSP();
            accountDB.updateSetting(ret);
        }
        return ret;
    }

    private void initBundle(String bundle) {
        RainpassJNIWrapper.getInstance().inner_10(3, 0, bundle);
    }

    /**
     * getBundle calls Accdb.getInstance, which sets up the wrapper before initBundle uses it. init
     * must also run before showSpass, which needs the fingerprint manager that initSpass creates.
     */
    public void init() {
        initSpass();
        initBundle(getBundle());
    }

    public void setFirstRunDone() {
        RainpassJNIWrapper.getInstance().inner_10(2, 6, "true");
        saveBundle();
    }

    public void saveBundle() {
        String ret = RainpassJNIWrapper.getInstance().inner_10(1, 3, "300");
        accountDB = Accdb.getInstance(ctx);
        accountDB.updateSetting(ret);
    }

    /**
     * An empty stored value is treated as 0, which means not locked. Otherwise the app is locked
     * while the current millisecond time is below the stored time.
     */
    public boolean isSherlocked() {
        String str = RainpassJNIWrapper.getInstance().inner_10(0, 0, "300");
        if(str.length() == 0) {
            str = "0";
        }
        long locked_till = Long.parseLong(str);
        long now_ = new Date().getTime();
        return now_ < locked_till;
    }

    /**
     * Maps a stored timeout of 10000, 60000 or 300000 ms to its retry message. Any other value,
     * including 0, returns "".
     */
    public String getSherlock() {
        long trial_timeout_ = 0;
        String str = "";
        String str_ = RainpassJNIWrapper.getInstance().inner_10(0, 1, "202");
        if(str_.length() == 0) {
            str_ = "0";
        }
        trial_timeout_ = Long.parseLong(str_);
        if (trial_timeout_ == 10000) {
            str = getString(R.string.passlock_retry10);
        } else if (trial_timeout_ == 60000) {
            str = getString(R.string.passlock_retry60);
        } else if (trial_timeout_ == 300000) {
            str = getString(R.string.passlock_retry300);
        }
        return str;
    }

    /**
     * Increments and stores the failure count, and below 5 failures only saves. The 5th failure
     * locks for 10000 ms, the 10th for 60000 ms, and the 15th and every later failure for 300000
     * ms each. Counts 6 to 9 and 11 to 14 store a timeout of 0 and a lock time of now, so
     * isSherlocked reports no lock.
     */
    public void passwordFail() {
        RainpassJNIWrapper instance = RainpassJNIWrapper.getInstance();
        String str_ = instance.inner_10(0, 2, "1938");
        if(str_.length() == 0) {
            str_ = "0";
        }
        long trial_count_ = Long.parseLong(str_) + 1;
        instance.inner_10(2, 2, String.valueOf(trial_count_));

        if (trial_count_ < 5) {
            saveBundle();
            return;
        }

        long trial_timeout_ = 0;
        long now_ = new Date().getTime();

        if (trial_count_ >= 15) {
            trial_timeout_ = 300000;
            now_ += trial_timeout_;
        } else if (trial_count_ == 10) {
            trial_timeout_ = 60000;
            now_ += trial_timeout_;
        } else if (trial_count_ == 5) {
            trial_timeout_ = 10000;
            now_ += trial_timeout_;
        }
        instance.inner_10(2, 0, String.valueOf(now_));
        instance.inner_10(2, 1, String.valueOf(trial_timeout_));
        saveBundle();
    }

    /**
     * Only the failure count is reset to "0". The stored lock time and timeout are left as they
     * are.
     */
    public void passwordSuccess() {
        RainpassJNIWrapper.getInstance().inner_10(2, 2, "0");
        saveBundle();
    }

    public void setPasswordStatus(boolean enable, String pass) {
        RainpassJNIWrapper.getInstance().inner_10(2, 3, String.valueOf(enable));
        RainpassJNIWrapper.getInstance().inner_10(2, 4, pass);
        saveBundle();
    }

    /**
     * Boolean.parseBoolean gives true only for "true", ignoring case, so the "0" fallback means
     * disabled.
     */
    public boolean isPasswordEnabled() {
        String str_ = RainpassJNIWrapper.getInstance().inner_10(0, 3, "");
        if(str_.length() == 0) {
            str_ = "0";
        }
        return Boolean.parseBoolean(str_);
    }

    public String getOldPassword() {
            return RainpassJNIWrapper.getInstance().inner_10(0, 4, "");
    }

    public boolean isSpassAvailable() {
        return isSpassAvailable_;
    }

    /**
     * Creates the fingerprint manager lazily when initSpass did not.
     */
    public boolean isSpassRegistered() {
        if (fingerprintManager == null) {
            fingerprintManager = new SpassFingerprint(ctx);
        }
        boolean isRegisterd;
        if (fingerprintManager.hasRegisteredFinger()) {
            isRegisterd = true;
        } else {
            isRegisterd = false;
        }
        return isRegisterd;
    }

    /**
     * isSpassAvailable_ becomes true only when the fingerprint feature is enabled and a finger is
     * registered. Any exception is swallowed and leaves it false.
     */
    private void initSpass() {
        spass_ = new Spass();
        try {
            spass_.initialize(ctx);
            if (spass_.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)) {
                    fingerprintManager = new SpassFingerprint(ctx);
                if (fingerprintManager != null) {
                    if (!fingerprintManager.hasRegisteredFinger()) {
                        isSpassAvailable_ = false;
                    } else {
                        isSpassAvailable_ = true;
                    }
                }
            }
        } catch (Exception e) {}
    }

    public boolean isSpassEnabled() {
        return Boolean.parseBoolean(RainpassJNIWrapper.getInstance().inner_10(0, 5, ""));
    }

    /**
     * Needs fingerprintManager to have been set by initSpass or isSpassRegistered. Otherwise this
     * call throws NullPointerException.
     */
    public void showSpass(SpassFingerprint.IdentifyListener listener) {
        fingerprintManager.startIdentifyWithDialog(ctx, listener, false);
    }

    public void setSpassEnable(boolean enable) {
        RainpassJNIWrapper.getInstance().inner_10(2, 5, String.valueOf(enable));
        saveBundle();
    }

    private String getString(int id) {
        return ctx.getString(id);
    }
}
