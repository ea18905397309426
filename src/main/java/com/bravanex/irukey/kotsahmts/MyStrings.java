/*
 * Supplies the app's fixed strings: preference keys, database table and column names, create-table
 * templates, request parameter names, single characters, intent actions, Android global-setting
 * names and push-message labels, each through a static no-argument method. Most of these methods
 * pass one of the integer index constants declared below to fn_15 on the JNI wrapper singleton and
 * return whatever string comes back, while the remaining String methods return a literal written
 * in the method. Nothing is cached or stored, so each call performs a fresh lookup. A lookup that
 * hits a NullPointerException yields null, so callers must be ready for null from any
 * wrapper-backed method. The index numbers are the only link between a method and the native
 * string it receives, so they must stay unique and in step with that side.
 */
package com.bravanex.irukey.kotsahmts;

import com.solvelin.rainpass.RainpassJNIWrapper;

/**
 * Holds no state and every member is static, so the class only groups the lookups; nothing has to
 * be initialised before the getters work beyond what getInstance() itself needs.
 */
public class MyStrings {
    /**
     * Preference indices run from 0 to 21 with no gaps, one per constant, and each is passed
     * unchanged to fn_15 by the matching getter, so renumbering one silently changes which native
     * string that getter returns.
     */
    public static final int IDX_PREF_STRING_CREDITURL = 0;
    public static final int IDX_PREF_STRING_EXTRATOKEN = 1;
    public static final int IDX_PREF_STRING_INTENTFROMMAINTOGUIDE = 2;
    public static final int IDX_PREF_STRING_CREDIT = 3;
    public static final int IDX_PREF_STRING_DATARESET = 4;
    public static final int IDX_PREF_STRING_FIRSTTIME = 5;
    public static final int IDX_PREF_STRING_PASSCODE = 6;
    public static final int IDX_PREF_STRING_PASSCODECHANGE = 7;
    public static final int IDX_PREF_STRING_PASSCODECODE = 8;
    public static final int IDX_PREF_STRING_PASSCODEFAILTCOUNT = 9;
    public static final int IDX_PREF_STRING_PASSCODEISENABLED = 10;
    public static final int IDX_PREF_STRING_PASSCODEREMOVE = 11;
    public static final int IDX_PREF_STRING_PASSCODESET = 12;
    public static final int IDX_PREF_STRING_PASSCODESPASS = 13;
    public static final int IDX_PREF_STRING_PASSCODESPASSISENABLED = 14;
    public static final int IDX_PREF_STRING_SHERLOCK = 15;
    public static final int IDX_PREF_STRING_VERSION = 16;
    public static final int IDX_PREF_STRING_PARAMQR = 17;
    public static final int IDX_PREF_STRING_QRRESULT = 18;
    public static final int IDX_PREF_STRING_SCHEME = 19;
    public static final int IDX_PREF_STRING_PREFSPASSCODE = 20;
    public static final int IDX_PREF_STRING_QUIETTIME = 21;

    /*database key*/
    public static final int IDX_DB_NAME = 100;
    /**
     * Database indices span 100 to 127; those from 100 to 109 feed the table, column, format and
     * create-statement lookups further down.
     */
    public static final int IDX_DB_TABLE_COLUMNDATA = 101;
    public static final int IDX_DB_TABLE_COLUMNDATE = 102;
    public static final int IDX_DB_TABLE_COLUMNICON = 103;
    public static final int IDX_DB_TABLE_COLUMNID = 104;
    public static final int IDX_DB_TABLE_NAME = 105;
    public static final int IDX_DB_TABLE_SQL = 106;
    public static final int IDX_DB_FORMAT_DATE = 107;
    public static final int IDX_DB_FORMAT_ICON = 108;
    public static final int IDX_DB_FORMAT_SQL = 109;
    /**
     * Indices 110 to 127 carry message and setting names, but the DB_MESSAGE_ and DB_SETTING_
     * getters below return literals directly instead of passing these numbers to fn_15.
     */
    public static final int IDX_DB_MESSAGE_SQL = 110;
    public static final int IDX_DB_MESSAGE_NAME = 111;
    public static final int IDX_DB_MESSAGE_COLUMAPP = 112;
    public static final int IDX_DB_MESSAGE_COLUMRECEIVE = 113;
    public static final int IDX_DB_MESSAGE_COLUMISACCEPT = 114;
    public static final int IDX_DB_MESSAGE_COLUMANSWERTIME = 115;
    public static final int IDX_DB_MESSAGE_COLUMISANSWER = 116;
    public static final int IDX_DB_MESSAGE_COLUMPUSERURL = 117;
    public static final int IDX_DB_MESSAGE_COLUMPUSERCD = 118;
    public static final int IDX_DB_MESSAGE_COLUMUSERID = 119;
    public static final int IDX_DB_SETTING_SQL = 120;
    public static final int IDX_DB_SETTING_NAME = 121;
    public static final int IDX_DB_SETTING_COLUMNO = 122;
    public static final int IDX_DB_SETTING_COLUMBUNDLE = 123;
    public static final int IDX_DB_SETTING_COLUMNO_DEFALT = 124;
    public static final int IDX_DB_MESSAGE_COLUMUSERNAME = 125;
    public static final int IDX_DB_MESSAGE_COLUMTITLE = 126;
    public static final int IDX_DB_MESSAGE_COLUMMSG = 127;

    /*server parameter*/
    public static final int IDX_PARAM_N = 200;
    /**
     * Parameter indices run 200 to 209; the getters for N, D, m, P and B pass theirs to fn_15,
     * while the o, p, q, a and r getters return their own letter as a literal.
     */
    public static final int IDX_PARAM_D = 201;
    public static final int IDX_PARAM_m = 202;
    public static final int IDX_PARAM_P = 203;
    public static final int IDX_PARAM_B = 204;
    public static final int IDX_PARAM_r = 205;
    public static final int IDX_PARAM_a = 206;
    public static final int IDX_PARAM_q = 207;
    public static final int IDX_PARAM_o = 208;
    public static final int IDX_PARAM_p = 209;

    /*ASCII CODES*/
    public static final int IDX_ASCII_0 = 300;
    /**
     * Character indices are laid out in order: digits at 300 to 309, uppercase at 310 to 335,
     * lowercase at 336 to 361. For example IDX_ASCII_C is 310 + 2 = 312 and IDX_ASCII_z is 336 +
     * 25 = 361.
     */
    public static final int IDX_ASCII_1 = 301;
    public static final int IDX_ASCII_2 = 302;
    public static final int IDX_ASCII_3 = 303;
    public static final int IDX_ASCII_4 = 304;
    public static final int IDX_ASCII_5 = 305;
    public static final int IDX_ASCII_6 = 306;
    public static final int IDX_ASCII_7 = 307;
    public static final int IDX_ASCII_8 = 308;
    public static final int IDX_ASCII_9 = 309;
    public static final int IDX_ASCII_A = 310;
    public static final int IDX_ASCII_B = 311;
    public static final int IDX_ASCII_C = 312;
    public static final int IDX_ASCII_D = 313;
    public static final int IDX_ASCII_E = 314;
    public static final int IDX_ASCII_F = 315;
    public static final int IDX_ASCII_G = 316;
    public static final int IDX_ASCII_H = 317;
    public static final int IDX_ASCII_I = 318;
    public static final int IDX_ASCII_J = 319;
    public static final int IDX_ASCII_K = 320;
    public static final int IDX_ASCII_L = 321;
    public static final int IDX_ASCII_M = 322;
    public static final int IDX_ASCII_N = 323;
    public static final int IDX_ASCII_O = 324;
    public static final int IDX_ASCII_P = 325;
    public static final int IDX_ASCII_Q = 326;
    public static final int IDX_ASCII_R = 327;
    public static final int IDX_ASCII_S = 328;
    public static final int IDX_ASCII_T = 329;
    public static final int IDX_ASCII_U = 330;
    public static final int IDX_ASCII_V = 331;
    public static final int IDX_ASCII_W = 332;
    public static final int IDX_ASCII_X = 333;
    public static final int IDX_ASCII_Y = 334;
    public static final int IDX_ASCII_Z = 335;
    public static final int IDX_ASCII_a = 336;
    public static final int IDX_ASCII_b = 337;
    public static final int IDX_ASCII_c = 338;
    public static final int IDX_ASCII_d = 339;
    public static final int IDX_ASCII_e = 340;
    public static final int IDX_ASCII_f = 341;
    public static final int IDX_ASCII_g = 342;
    public static final int IDX_ASCII_h = 343;
    public static final int IDX_ASCII_i = 344;
    public static final int IDX_ASCII_j = 345;
    public static final int IDX_ASCII_k = 346;
    public static final int IDX_ASCII_l = 347;
    public static final int IDX_ASCII_m = 348;
    public static final int IDX_ASCII_n = 349;
    public static final int IDX_ASCII_o = 350;
    public static final int IDX_ASCII_p = 351;
    public static final int IDX_ASCII_q = 352;
    public static final int IDX_ASCII_r = 353;
    public static final int IDX_ASCII_s = 354;
    public static final int IDX_ASCII_t = 355;
    public static final int IDX_ASCII_u = 356;
    public static final int IDX_ASCII_v = 357;
    public static final int IDX_ASCII_w = 358;
    public static final int IDX_ASCII_x = 359;
    public static final int IDX_ASCII_y = 360;
    public static final int IDX_ASCII_z = 361;

    /*action*/
    public static final int IDX_ACTION_ANDROIDVIEW = 500;
    /**
     * Action indices sit at 500 to 503; the first three are resolved through fn_15, but
     * PASSLOCK_ENTER_POSITION returns its literal rather than using 503.
     */
    public static final int IDX_ACTION_PASSLOCKMODE = 501;
    public static final int IDX_ACTION_PASSLOCKMODEORIGIN = 502;
    public static final int IDX_PASSLOCK_ENTER_POSITION = 503;

    /**
     * These six indices, 160 to 165, lie between the database and parameter ranges without
     * colliding with any other constant. The first keeps the GLOABL spelling, unlike the other
     * five.
     */
    public static final int IDX_ANDROID_GLOABLSETTINGS_AUTOTIME = 160;
    public static final int IDX_ANDROID_GLOBALSETTINGS_AUTOTIMEZONE = 161;
    public static final int IDX_ANDROID_GLOBALSETTINGS_BLUETOOTHON = 162;
    public static final int IDX_ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED = 163;
    public static final int IDX_ANDROID_GLOBALSETTINGS_ANDROIDID = 164;
    public static final int IDX_ANDROID_GLOBALSETTINGS_ADBENABLED = 165;

    /*Device ID*/
    private static final int IDX_DEVICEID_GETDEVICEINFO_PREFSFILE = 600;
    /**
     * Private device-info indices 600 to 602; the matching getters further down return literals,
     * so these numbers never reach fn_15 in this class.
     */
    private static final int IDX_DEVICEID_GETDEVICEINFO_ID = 601;
    private static final int IDX_ISFIRST_GETDEVICEINFO_ID = 602;

    /*MESSAGE*/
    public static final int IDX_MESSAGE_ACCEPT = 700;
    /**
     * Message indices 700 to 705 mirror the MESSAGE_ getters, and those getters also return
     * literals.
     */
    public static final int IDX_MESSAGE_REJECT = 701;
    public static final int IDX_MESSAGE_TIMEOUT = 702;
    public static final int IDX_MESSAGE_TOKENURL = 703;
    public static final int IDX_MESSAGE_USERURL = 704;
    public static final int IDX_MESSAGE_TIMEOUT_TIME = 705;

    /*MESSAGE TOKEN*/
    private static final int IDX_MESSAGE_TOKEN_FILE = 800;
    /**
     * Private token-storage indices; MESSAGE_TOKEN_FILE and MESSAGE_TOKEN_FILE_KEY return literals
     * instead of looking these up.
     */
    private static final int IDX_MESSAGE_TOKEN_FILE_KEY = 801;

    /**
     * Literal value, so unlike the fn_15-backed getters it can never be null.
     */
    public static String MESSAGE_TOKEN_FILE() {
        return "irukey_hmts_message_token_file";
    }

    /**
     * Also a literal and non-null; changing it makes any value already stored under the old key
     * unreachable through this getter.
     */
    public static String MESSAGE_TOKEN_FILE_KEY() {
        return "irukey_hmts_message_token_key";
    }

    /**
     * Returns exactly the same literal as MESSAGE_TIMEOUT, so a value compared with either getter
     * matches both; editing one without the other makes them diverge.
     */
    public static String MESSAGE_TIMEOUT_TIME() {
        return "\uc751\ub2f5 \uc2dc\uac04 \ub9cc\ub8cc";
    }

    /**
     * The two endpoint getters share the same host and port and differ only in the final path
     * segment, so a host change must be made in both.
     */
    public static String MESSAGE_TOKENURL() {
        return "https://api.pushservice.example:12943/DeviceToken.do";
    }

    public static String MESSAGE_USERURL() {
        return "https://api.pushservice.example:12943/DeviceUser.do";
    }

    /**
     * Fixed non-null literal that differs from MESSAGE_REJECT's, so equals() can tell the two
     * outcomes apart.
     */
    public static String MESSAGE_ACCEPT() {
        return "\uc2b9\uc778";
    }

    /**
     * Counterpart of MESSAGE_ACCEPT; keep the two values distinct or the outcomes become
     * indistinguishable by comparison.
     */
    public static String MESSAGE_REJECT() {
        return "\uac70\uc808";
    }

    public static String MESSAGE_TIMEOUT() {
        return "\uc751\ub2f5 \uc2dc\uac04 \ub9cc\ub8cc";
    }

    /**
     * Plain literal; index 602 exists for it but is not used by this getter.
     */
    public static String ISFIRST_GETDEVICEINFO_ID() {
        return "isfirst";
    }

    /**
     * Plain literal, returned without a native call, so it is available even when the wrapper is
     * not.
     */
    public static String DEVICEID_GETDEVICEINFO_ID() {
        return "device_id";
    }

    /**
     * Plain literal; the device-info getters never depend on the native layer.
     */
    public static String DEVICEID_GETDEVICEINFO_PREFSFILE() {
        return "irukey_demo_system_val";
    }

    /**
     * Returns a literal even though IDX_PASSLOCK_ENTER_POSITION (503) sits beside the action
     * indices that are resolved natively.
     */
    public static String PASSLOCK_ENTER_POSITION() {
        return "EnterItem_Position";
    }

    /**
     * Returns null instead of throwing when getInstance() yields null or fn_15 itself raises a
     * NullPointerException; any other runtime exception from the native call still reaches the
     * caller.
     */
    public static String ACTION_PASSLOCKMODEORIGIN() {
        String str = null;
        try {
            // The catch covers only this assignment, so str keeps its null initialiser whenever
            // the lookup fails partway.
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ACTION_PASSLOCKMODEORIGIN);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 500 with the same null-on-failure pattern; nothing is cached, so every call crosses
     * into the native layer again.
     */
    public static String ACTION_ANDROIDVIEW() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ACTION_ANDROIDVIEW);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 501. Its result is unrelated to ACTION_PASSLOCKMODEORIGIN (502) even though the names
     * overlap; each index is looked up on its own.
     */
    public static String ACTION_PASSLOCKMODE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ACTION_PASSLOCKMODE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Uses preference index 2 even though the name reads like an intent extra; the method name and
     * its constant are spelled differently.
     */
    public static String INTENT_FROM_MAIN_TO_GUIDE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_INTENTFROMMAINTOGUIDE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 4. Because failure returns null, a caller that uses the result as a preference or map
     * key should check it first.
     */
    public static String PREF_KEY_DATA_RESET() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_DATARESET);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 21, the highest in the preference range.
     */
    public static String PREF_KEY_QUIETTIME() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_QUIETTIME);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 20, a separate lookup from PREF_KEY_PASSCODE (index 6) despite the similar name, so
     * the two can hold different strings.
     */
    public static String PREFS_KEY_PASSCODE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PREFSPASSCODE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 19 from the preference range.
     */
    public static String SCHEME() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_SCHEME);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Resolves IDX_PREF_STRING_QRRESULT (18); the getter and the constant are named differently,
     * so a search by one name misses the other.
     */
    public static String RESULT_QRCODE_EXTRA() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_QRRESULT);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Draws on preference index 17, not the 200-series parameter range, despite the PARAM_ prefix.
     */
    public static String PARAM_QR() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PARAMQR);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 16, looked up afresh on each call like the other preference keys.
     */
    public static String PREF_KEY_VERSION() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_VERSION);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 15; the same null-on-NullPointerException rule applies.
     */
    public static String PREF_KEY_SHERLOCK() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_SHERLOCK);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 14, the enabled-flag companion of PREF_KEY_PASSCODE_SPASS at 13.
     */
    public static String PREF_KEY_PASSCODE_SPASS_ISENABLED() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODESPASSISENABLED);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 13.
     */
    public static String PREF_KEY_PASSCODE_SPASS() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODESPASS);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 12.
     */
    public static String PREF_KEY_PASSCODE_SET() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODESET);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 11.
     */
    public static String PREF_KEY_PASSCODE_REMOVE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODEREMOVE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 10; a separate lookup from PREF_KEY_PASSCODE_SPASS_ISENABLED at 14.
     */
    public static String PREF_KEY_PASSCODE_ISENABLED() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODEISENABLED);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Uses IDX_PREF_STRING_PASSCODEFAILTCOUNT (9); the getter and the constant spell the name
     * differently, so search for both when renaming.
     */
    public static String PREF_KEY_PASSCODE_FAILCOUNT() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODEFAILTCOUNT);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 8.
     */
    public static String PREF_KEY_PASSCODE_CODE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODECODE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 7.
     */
    public static String PREF_KEY_PASSCODE_CHANGE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODECHANGE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 6, not to be confused with PREFS_KEY_PASSCODE at index 20.
     */
    public static String PREF_KEY_PASSCODE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 5.
     */
    public static String PREF_KEY_FIRSTTIME() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_FIRSTTIME);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 3.
     */
    public static String PREF_KEY_CREDIT() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_CREDIT);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 0, the lowest index; zero is an ordinary lookup value here, not a sentinel.
     */
    public static String PREF_CREDIT_URL() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_CREDITURL);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Lowercase index 336, defined apart from the other lowercase getters further down but
     * following the same lookup and null rule.
     */
    public static String ASCII_a() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_a);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * One-letter literal with no native call, so it never returns null; PARAM_p, PARAM_q, PARAM_a
     * and PARAM_r work the same way.
     */
    public static String PARAM_o() {
        return "o";
    }

    /**
     * Differs from PARAM_P only by case: this one returns the literal "p", while PARAM_P looks up
     * index 203.
     */
    public static String PARAM_p() {
        return "p";
    }

    /**
     * Literal; index 207 exists for it but is not passed to fn_15.
     */
    public static String PARAM_q() {
        return "q";
    }

    /**
     * Literal, the same shape as PARAM_o.
     */
    public static String PARAM_a() {
        return "a";
    }

    /**
     * Literal; returns its own letter.
     */
    public static String PARAM_r() {
        return "r";
    }

    /**
     * Preference index 1, placed among the parameter getters but drawn from the 0 to 21 range.
     */
    public static String EXTRA_TOKEN() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_EXTRATOKEN);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Parameter index 204, resolved natively, so it can be null, unlike the lowercase literal
     * parameters.
     */
    public static String PARAM_B() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_B);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 203; a different method from the literal-returning PARAM_p, since Java names are
     * case-sensitive.
     */
    public static String PARAM_P() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_P);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 202; there is no uppercase PARAM_M counterpart.
     */
    public static String PARAM_m() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_m);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 201.
     */
    public static String PARAM_D() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_D);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 200, the first parameter index.
     */
    public static String PARAM_N() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_N);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Database index 105.
     */
    public static String TABLE_NAME() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_NAME);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 104.
     */
    public static String COLUMN_ID() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNID);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 103.
     */
    public static String COLUMN_ICON() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNICON);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 102.
     */
    public static String COLUMN_DATE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNDATE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Uses IDX_DB_TABLE_SQL (106); the getter name and the constant differ, so rename them
     * together.
     */
    public static String DATABASE_CREATE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_SQL);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 107.
     */
    public static String DB_FORMAT_DATE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_FORMAT_DATE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 108.
     */
    public static String DB_FORMAT_ICON() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_FORMAT_ICON);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 109, the highest of the database indices read natively.
     */
    public static String DB_FORMAT_SQL() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_FORMAT_SQL);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 101.
     */
    public static String COLUMN_DATA() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNDATA);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 100, the base of the database range.
     */
    public static String DATABASE_NAME() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_NAME);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Digit lookups start here at 300 and climb by one through ASCII_9 at 309.
     */
    public static String ASCII_0() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_0);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_1() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_1);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_2() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_2);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_3() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_3);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_4() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_4);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_5() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_5);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_6() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_6);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_7() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_7);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_8() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_8);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 309, the last digit; uppercase begins at 310 with ASCII_A.
     */
    public static String ASCII_9() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_9);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 310, the first uppercase letter; each following letter adds one, so ASCII_F is 310 + 5
     * = 315.
     */
    public static String ASCII_A() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_A);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_B() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_B);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_C() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_C);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_D() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_D);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_E() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_E);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_F() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_F);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_G() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_G);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_H() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_H);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_I() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_I);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_J() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_J);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_K() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_K);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_L() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_L);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_M() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_M);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 323, which is 310 + 13 for the fourteenth letter.
     */
    public static String ASCII_N() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_N);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_O() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_O);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_P() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_P);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_Q() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_Q);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_R() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_R);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_S() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_S);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_T() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_T);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_U() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_U);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_V() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_V);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_W() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_W);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_X() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_X);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_Y() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_Y);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 335, the last uppercase letter; lowercase resumes at 336 with ASCII_a, defined
     * earlier.
     */
    public static String ASCII_Z() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_Z);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 337, since ASCII_a already takes 336.
     */
    public static String ASCII_b() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_b);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_c() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_c);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_d() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_d);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_e() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_e);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_f() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_f);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_g() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_g);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_h() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_h);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_i() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_i);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_j() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_j);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_k() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_k);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_l() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_l);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_m() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_m);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 349, which is 336 + 13.
     */
    public static String ASCII_n() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_n);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_o() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_o);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_p() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_p);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_q() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_q);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_r() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_r);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_s() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_s);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_t() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_t);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_u() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_u);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_v() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_v);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_w() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_w);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_x() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_x);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String ASCII_y() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_y);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 361, the top of the character range.
     */
    public static String ASCII_z() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_z);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 160; like the other Android-setting getters it yields the name through fn_15 and
     * returns null if the lookup raises a NullPointerException.
     */
    public static String ANDROID_GLOABLSETTINGS_AUTOTIME() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOABLSETTINGS_AUTOTIME);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 161.
     */
    public static String ANDROID_GLOBALSETTINGS_AUTOTIMEZONE() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_AUTOTIMEZONE);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 162.
     */
    public static String ANDROID_GLOBALSETTINGS_BLUETOOTHON() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_BLUETOOTHON);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 163.
     */
    public static String ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 164.
     */
    public static String ANDROID_GLOBALSETTINGS_ANDROIDID() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_ANDROIDID);
        } catch (NullPointerException e) {

        }
        return str;
    }

    /**
     * Index 165, the last of the Android-setting indices.
     */
    public static String ANDROID_GLOBALSETTINGS_ADBENABLED() {
        String str = null;
        try {
            str = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_ADBENABLED);
        } catch (NullPointerException e) {

        }
        return str;
    }

    public static String DB_MESSAGE_SQL() {
        // Template with twelve %s slots: the table name first, then eleven column names, while the
        // "no" key column is fixed. Filling it with String.format needs all twelve arguments in
        // this order, or a MissingFormatArgumentException results.
        return "create table if not exists %s (no INTEGER PRIMARY KEY AUTOINCREMENT, %s text NOT NULL, %s text NOT NULL, %s text NOT NULL, %s text NOT NULL, %s text, %s text NOT NULL, %s text NOT NULL, %s text NOT NULL, %s INTEGER, %s text, %s INTEGER NOT NULL DEFAULT 0);";
    }

    public static String DB_MESSAGE_NAME() {
        // Literal table name, a likely first argument for DB_MESSAGE_SQL's template.
        return "pushmessage";
    }

    public static void init(RainpassJNIWrapper wrapper) {
    }

    /*
     * database message table
     * */
    public static String DB_MESSAGE_COLUMUSERID() {
        // The message-table column getters are literals and never null, so schema building does
        // not depend on the native layer.
        return "user_id";
    }

    public static String DB_MESSAGE_COLUMPUSHERCD() {
        // The getter is spelled PUSHERCD while its index constant is spelled PUSERCD; use the
        // getter name when searching callers.
        return "pusher_cd";
    }

    public static String DB_MESSAGE_COLUMPUSERURL() {
        // Literal column name; its spelling differs from the one returned by
        // DB_MESSAGE_COLUMPUSHERCD.
        return "pusher_url";
    }

    public static String DB_MESSAGE_COLUMISANSWER() {
        // Literal column name.
        return "answer_yn";
    }

    public static String DB_MESSAGE_COLUMANSWERTIME() {
        // Literal column name.
        return "answer_time";
    }

    public static String DB_MESSAGE_COLUMISACCEPT() {
        // Literal column name.
        return "accept_yn";
    }

    public static String DB_MESSAGE_COLUMRECEIVE() {
        // Literal column name.
        return "receive_time";
    }

    public static String DB_MESSAGE_COLUMAPP() {
        // Literal column name.
        return "application_nm";
    }

    public static String DB_MESSAGE_COLUMMSG()
    {
        // Literal column name.
        return "message";
    }


    public static String DB_MESSAGE_COLUMTITLE()
    {
        // Literal column name.
        return "title";
    }

    public static String DB_MESSAGE_COLUMUSERNAME()
    {
        // Literal column name; together with the ten getters above it gives eleven columns,
        // matching the eleven column slots in DB_MESSAGE_SQL.
        return "user_name";
    }

    /*
     * database setting table
     * */
    public static String DB_SETTING_SQL() {
        // Three %s slots: table name, a text primary-key column, then a text value column. Because
        // of the primary key, inserting a second row with the same key fails unless a conflict
        // clause is used.
        return "create table if not exists %s (%s text PRIMARY KEY, %s text);";
    }

    public static String DB_SETTING_NAME() {
        // Literal table name, a likely first argument for DB_SETTING_SQL.
        return "settingbundle";
    }

    public static String DB_SETTING_COLUMNO() {
        // Literal name of the setting table's key column.
        return "no";
    }

    public static String DB_SETTING_COLUMBUNDLE() {
        // Literal name of the setting table's second column.
        return "dundle";
    }

    public static String DB_SETTING_COLUMNO_DEFALT() {
        // Returned as the text "1", not an integer, which matches the text type of the key column
        // in DB_SETTING_SQL.
        return "1";
    }

}
