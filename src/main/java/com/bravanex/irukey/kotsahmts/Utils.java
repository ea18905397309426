/*
 * Holds shared constants and small static helpers for the app. The constants cover preference
 * keys, request and result codes for activity results, time units, intent extra names and asset
 * font paths. The helpers convert time, load HTML into a WebView, check fingerprint support and
 * map result codes to message strings. The private constructor keeps the class from being
 * instantiated. Several values come from MyStrings when the class loads rather than from literals,
 * so they are not compile-time constants and cannot serve as switch labels.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Context;
import android.text.format.DateUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class Utils {

    /**
     * Equals Context.MODE_PRIVATE, which is also 0, for use with getSharedPreferences.
     */
    public static final int PREF_MODE_PRIVATE = 0;

    public static final String PREF_KEY_VERSION = "setting_version";
    public static final String PREF_KEY_DATA = "setting_data";
    public static final String PREF_KEY_BACKUP = "setting_backup";
    public static final String PREF_KEY_RESTORE = "setting_restore";
    public static final String PREF_KEY_ERASE_DATA = "setting_erase_data";
    public static final String PREF_KEY_CREDIT = "setting_credit";
    public static final String PREF_KEY_GUIDE = "setting_guide";

    public static final String PREF_KEY_PASSCODE = "setting_passcode";
    public static final String PREF_KEY_PASSCODE_SET = "setting_passcode_set";
    public static final String PREF_KEY_PASSCODE_CHANGE = "setting_passcode_change";
    public static final String PREF_KEY_PASSCODE_REMOVE = "setting_passcode_remove";
    public static final String PREF_KEY_PASSCODE_FAILCOUNT = "setting_passcode_failcount";
    public static final String PREF_KEY_PASSCODE_ISENABLED = "setting_passcode_isenabled";
    public static final String PREF_KEY_PASSCODE_SPASS = "setting_passcode_spass";
    public static final String PREF_KEY_DATA_RESET = "setting_data_reset";
    public static final String PREFS_KEY_PASSCODE = "key_passcode";



    /**
     * From DateUtils: 1000 and 60000 milliseconds.
     */
    public static final long SECOND_IN_MILLIS = DateUtils.SECOND_IN_MILLIS;
    public static final long MINUTE_IN_MILLIS = DateUtils.MINUTE_IN_MILLIS;

    /**
     * All of these are milliseconds: 10000 is ten seconds, 60000 is one minute, and milisecond_300
     * is 60000 × 5 = 300000, five minutes.
     */
    public static final long milisecond_10 = 10000;
    public static final long milisecond_60 = 60000;
    public static final long milisecond_300 = milisecond_60 * 5;

    public static String SCHEME = "irukeynonpush";
    public static String DATABASE_NAME = "irukey.nonpush";


    /**
     * Assigned from MyStrings when Utils first loads; they are not final, so any code can reassign
     * them.
     */
    public static String PARAM_QR = MyStrings.PARAM_QR();
    public static String EXTRA_TOKEN = MyStrings.EXTRA_TOKEN();
    public static String RESULT_QRCODE_EXTRA = MyStrings.RESULT_QRCODE_EXTRA();


    public static final String EXTRA_SYSTEM = "systemid";
    public static final String EXTRA_DATA_BACKUP = "backup";
    public static final String EXTRA_DATA_RESTORE = "restore";
    public static final String EXTRA_DATA_KEY = "key";

    public static final String EXTRA_STORAGE_KEY = "storage";
    public static final String EXTRA_STORAGE_DROPBOX = "dropbox";
    public static final String EXTRA_STORAGE_GOOGLEDRIVE = "google drive";

    public static final String ACTION_DELETE_ALL_DATA = "com.solvelin.rainpass.DELETEALLDATA";
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String ZXING_MARKET = "market://search?q=pname:com.google.zxing.client.android";
    public static final String ZXING_DIRECT = "https://zxing.googlecode.com/files/BarcodeScanner3.1.apk";

    /**
     * Request codes run from 2000 to 2017, and 2016 is not assigned here. They must stay distinct
     * so each onActivityResult can tell its callers apart; SplashActivity uses
     * REQUEST_PASSLOCK_SET and REQUEST_PASSLOCK_ENTER.
     */
    public static final int REQUEST_DETAIL = 2000;
    public static final int REQUEST_EDIT = 2001;
    public static final int REQUEST_SYSTEM = 2002;
    public static final int REQUEST_PASSLOCK = 2003;
    public static final int REQUEST_MAIN_FROM_PASSLOCK = 2004;
    public static final int REQUEST_MAIN_FROM_SPLASH = 2005;
    public static final int REQUEST_PASSLOCK_FROM_SPLASH = 2006;
    public static final int REQUEST_PASSLOCK_SET = 2007;
    public static final int REQUEST_SCAN_FROM_MAIN = 2008;
    public static final int REQUEST_INTRO_FROM_MAIN = 2009;
    public static final int REQUEST_SETTING_FROM_MAIN = 2010;
    public static final int REQUEST_MAIN_FROM_INTRO = 2011;
    public static final int REQUEST_SETTING_FROM_INTRO = 2012;
    public static final int REQUEST_PASSLOCK_FROM_DATARESET = 2013;
    public static final int REQUEST_PASSLOCK_SET_WITH_SPASS = 2014;
    public static final int REQUEST_PASSLOCK_REMOVE = 2015;
    public static final int REQUEST_PASSLOCK_ENTER = 2017;

    /**
     * Result codes. RESULT_OK here is 1, unlike Activity.RESULT_OK, which is -1, so a check has to
     * use whichever constant the sender used.
     */
    public static final int RESULT_DELETE_ACCOUNT = 101;
    public static final int RESULT_DELETE_ITEM = 102;
    public static final int RESULT_ADDACCOUNT_REQUEST = 103;
    public static final int RESULT_UPDATE = 10;
    public static final int RESULT_ALREADY_QRCODE = 11;
    public static final int RESULT_ERROR_SCANRESULT = 2;
    public static final int RESULT_ERROR_PIN = 3;
    public static final int RESULT_ERROR_SCHEME = 4;
    public static final int RESULT_EXIST_USER = 9;
    public static final int RESULT_INVALID_USER = 8;
    public static final int RESULT_INVALID_TYPE = 7;
    public static final int RESULT_INVALID_SECRET = 6;
    public static final int RESULT_INVALID_QR_CODE = 5;
    public static final int RESULT_OK = 1;
    /**
     * RESULT_SCAN_PCLOGIN is therefore 31338, one above RESULT_SCAN_REQUEST.
     */
    public static final int RESULT_SCAN_REQUEST = 31337;
    public static final int RESULT_SCAN_PCLOGIN = RESULT_SCAN_REQUEST + 1;
    public static final int REQ_QRCODE = 5001;

    public static final int SCAN_ADDNEW = 201;
    public static final int SCAN_ADDACCOUNT = 202;
    public static final int SCAN_PCLOGIN = 203;



    public static final String PREF_CREDIT_URL = MyStrings.PREF_CREDIT_URL();
    public static final int DOWNLOAD_DIALOG = 0;
    public static final int MULTIPLE_ACCOUNTS_DIALOG = 1;


    public static final String FONT_HELVETICANEUE_LIGHT = "fonts/HelveticaNeue_Light.ttf";
    public static final String FONT_LIBERATIONMONO_REGULAR = "fonts/LiberationMono-Regular.ttf";
    public static final String FONT_NANUM_GOTHIC = "fonts/NanumGothic.ttf";


    private Utils() {
    }

    public static final long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Integer division truncates: 1999 ms gives 1 second, and negative values round toward zero.
     */
    public static final long millisToSeconds(final long milliseconds) {
        return milliseconds / SECOND_IN_MILLIS;
    }

    /**
     * No overflow check; inputs beyond Long.MAX_VALUE / 1000 wrap around.
     */
    public static final long secondsToMillis(final long seconds) {
        return seconds * SECOND_IN_MILLIS;
    }

    public static void setWebViewHtml(WebView targetWebView, String source) {
        // With a null base URL, relative links in source resolve against a blank page.
        targetWebView.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
    }

    /**
     * True only when the device has fingerprint hardware and at least one enrolled fingerprint;
     * lacking either gives false.
     */
    public static boolean isFingerprintAuthAvailable(@NonNull Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        return fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    public static FingerprintManagerCompat getFingerprintManagerCompat(Context context) {
        return FingerprintManagerCompat.from(context);
    }

    /**
     * RESULT_UPDATE maps to the update text, the PIN and four invalid codes share one URL error
     * text, and RESULT_ALREADY_QRCODE maps to the used-QR text. RESULT_OK (1) gets the save text.
     * Anything else, such as RESULT_ERROR_SCHEME (4), yields 0, which callers must treat as no
     * resource.
     */
    public static int getStringResource(int result) {
        switch (result) {
            case Utils.RESULT_UPDATE:
                return R.string.str_update_ok;
            case Utils.RESULT_ERROR_PIN:
            case Utils.RESULT_INVALID_TYPE:
            case Utils.RESULT_INVALID_SECRET:
            case Utils.RESULT_INVALID_USER:
            case Utils.RESULT_INVALID_QR_CODE:
                return R.string.str_error_url;
            case Utils.RESULT_ALREADY_QRCODE:
                return R.string.str_used_qrcode;

        }
        if (result == RESULT_OK) {
            return R.string.str_save_ok;
        }
        return 0;
    }
}
