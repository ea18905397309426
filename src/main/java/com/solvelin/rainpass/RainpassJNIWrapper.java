/*
 * Wraps a native library behind a lazily created singleton and forwards most calls to its native
 * methods. initContext must run before getInstance, which returns null until a context is set; the
 * constructor then loads the library once. inner_1_Q keeps a device id in an app-private file,
 * reusing it across runs, and passes it with the key to the native side; the result is held in
 * mytoken_, which inner_4 can replace. The remaining inner_ methods are thin pass-throughs to the
 * native calls.
 */
package com.solvelin.rainpass;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bravanex.irukey.kotsahmts.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class RainpassJNIWrapper {
    public static Context context;
    /**
     * Single shared instance, created on the first getInstance call that finds a non-null context.
     */
    private static RainpassJNIWrapper manager;
    /**
     * Last value returned by fn_1_pie or fn_3; a null from fn_1_pie makes inner_1_Q report false.
     */
    private String mytoken_;

    public static void initContext(Context appContext) {
        context = appContext;
    }

    /**
     * Returns null rather than throwing when initContext has not been called, so callers must
     * check the result.
     */
    public static synchronized RainpassJNIWrapper getInstance() {
        RainpassJNIWrapper rainpassJNIWrapper;
        synchronized (RainpassJNIWrapper.class) {
            if (context == null) {
                rainpassJNIWrapper = null;
            } else {
                if (manager == null) {
                    manager = new RainpassJNIWrapper(context);
                }
                rainpassJNIWrapper = manager;
            }
        }
        return rainpassJNIWrapper;
    }

    /**
     * If loading the library fails, a toast is shown but the instance is still built and returned.
     */
    private RainpassJNIWrapper(Context appContext) {
        context = appContext;
        try {
            System.loadLibrary("rainpass-jni");
        } catch (UnsatisfiedLinkError e) {
            Toast.makeText(appContext, R.string.err_lib1, Toast.LENGTH_LONG).show();
        }
    }

    public boolean inner_1_Q(String key) {
        boolean isFile;
        // A fresh random id is used only when no stored file exists or reading it fails; its
        // string form is 36 characters, which also sizes the read buffer.
        String uuidDevice = UUID.randomUUID().toString();
        byte[] inbuf = new byte[uuidDevice.length()];
        String[] str = context.fileList();
        Boolean flag = false;

        int i = 0;
        // Linear search of the app's private files; isFile ends true only when the exact name is
        // found.
        while (true) {
            if (i < str.length) {
                if (str[i].equals("irukey_kotsahmts")) {
                    isFile = true;
                    break;
                } else {
                    i++;
                }
            } else {
                isFile = flag;
                break;
            }
        }
        Log.d("SGTEST", "isFile:" + isFile);
        if (isFile) {
            try {
                FileInputStream fis = context.openFileInput("irukey_kotsahmts");
                // Reads at most inbuf.length bytes, matching the length of the id written on the
                // first run.
                fis.read(inbuf);
                String storedId = new String(inbuf);
                Log.d("SGTEST", "GetID: " + storedId);
                fis.close();
                uuidDevice = storedId;
            } catch (FileNotFoundException e) {
                Log.d("SGTEST", "error:" + e);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("SGTEST", "error:" + e);
            }
        } else {
            try {
                // First run: store the new id so later calls reuse it; on a write error the id is
                // still used for this call but not kept.
                FileOutputStream fos = context.openFileOutput("irukey_kotsahmts", Context.MODE_PRIVATE);
                fos.write(uuidDevice.getBytes());
                fos.close();
                Log.d("SGTEST", "UUID_Device: " + uuidDevice);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.d("SGTEST", "error2:" + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("SGTEST", "error2:" + e);
            }
        }
        this.mytoken_ = fn_1_pie(context, key, uuidDevice);
        return this.mytoken_ != null;
    }

    public void inner_2() {
        fn_2();
    }

    public String inner_3(String src) {
        return fn_4(src);
    }

    public void inner_4(Activity activity, String mytoken) {
        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window before
        // the new token is stored.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.mytoken_ = fn_3(mytoken);
    }

    public String inner_5(int offset) {
        // inner_5, inner_6, inner_7 and inner_8 differ only in the method code passed (0, 1, 2,
        // 3); only inner_6 forwards a notice.
        return fn_13(0, offset, null);
    }

    public String inner_6(int offset, String notice) {
        return fn_13(1, offset, notice);
    }

    public String inner_7(int offset) {
        return fn_13(2, offset, null);
    }

    public String inner_8(int offset) {
        return fn_13(3, offset, null);
    }

    public String inner_9(int offset) {
        return fn_15(offset);
    }

    public String inner_10(int offset, int id, String notice) {
        return fn_16(offset, id, notice);
    }

    /**
     * Native methods are bound to the library loaded in the constructor; calling one when that
     * load failed throws UnsatisfiedLinkError.
     */
    public native int fn_5(String first, String second);

    public native int fn_6();

    public native void fn_12();

    public native String fn_13(int method, int offset, String notice);

    public native String fn_14(int offset);

    public native String fn_15(int offset);

    public native String fn_9(int offset);

    public native String fn_1(Context context, String str);

    public native String fn_1_pie(Context context, String str, String id);

    public native void fn_2();

    public native void fn_8(int offset);

    public native void fn_10(int offset, String name, String notice);

    public native void fn_7(String name);

    public native String fn_16(int offset, int opts, String notice);

    public native String fn_1_crypto_pie(Context context, String str, String id);

    public native String fn_1_xiaomi(Context context, String str);

    public native String fn_3(String xstr);

    public native String fn_4(String xstr);

    public native String[] fn_11(int count);
}
