/*
 * Runs the launch screen: it checks the camera, phone-state and storage permissions, requests any
 * that are missing, and once permissions are settled calls appInit to pass device settings to
 * RainpassJNIWrapper. When that succeeds, appInit sets up the account and app managers and waits
 * two seconds. It then either opens Passlock to set a password or goes straight to MainActivity.
 * appInit must run before runnableToMain, because the runnable reads appManager, which appInit
 * assigns. Passlock reports back through onActivityResult, which finishes this activity in every
 * case.
 */
package com.bravanex.irukey.kotsahmts;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solvelin.rainpass.RainpassJNIWrapper;

public class SplashActivity extends AppCompatActivity {

    private static final String cameraPerm = Manifest.permission.CAMERA;
    private static final String statePerm = Manifest.permission.READ_PHONE_STATE;
    private static final String storagePerm = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private AccM accountManager;
    private AppM appManager;

    private RainpassJNIWrapper jniWrapper;

    /**
     * Index of the last filled slot in Request_Permission, with -1 meaning nothing is missing.
     * Each missing permission pre-increments it, so with camera and storage missing it ends at 1
     * and the array holds {camera, storage, null}.
     */
    private int Request_Permission_Count = -1;
    private String[] Request_Permission = new String[3];
    private boolean hasCameraPermission = false;
    private boolean hasStatePermission = false;
    private boolean hasStoragePermission = false;
    /**
     * Kept as a field so onDestroy can remove the same pending runnableToMain that appInit posted.
     */
    private final Handler handler = new Handler();

    /**
     * appInit posts this after two seconds. If the native inner_10 string does not parse as true
     * (null or any text other than "true" gives false) and no password is set, Passlock opens in
     * MODE_SET. Its answer arrives in onActivityResult as REQUEST_PASSLOCK_SET. Otherwise
     * MainActivity starts directly.
     */
    Runnable runnableToMain = new Runnable() {
        @Override
        public void run() {
            if (!Boolean.parseBoolean(RainpassJNIWrapper.getInstance().inner_10(0, 6, ""))) {
                Intent intent = new Intent(SplashActivity.this, Passlock.class);
                if (!appManager.isPasswordEnabled()) {
                    intent.putExtra(Passlock.MODE, Passlock.MODE_SET);
                    startActivityForResult(intent, Utils.REQUEST_PASSLOCK_SET);
                } else {
                    startMain();
                }
            } else {
                startMain();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.activity_splash);

        hasCameraPermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, cameraPerm));
        hasStatePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, statePerm));
        hasStoragePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, storagePerm));

        if(!hasCameraPermission){
            Request_Permission[++Request_Permission_Count] = cameraPerm;
        }
        if(!hasStatePermission){
            Request_Permission[++Request_Permission_Count] = statePerm;
        }
        if(!hasStoragePermission){
            Request_Permission[++Request_Permission_Count] = storagePerm;
        }

        // Any missing permission defers appInit to onRequestPermissionsResult under request code
        // 100. With all three already granted, initialisation starts at once.
        if(Request_Permission_Count >= 0){
            requestPermission(this, Request_Permission_Count, Request_Permission, 100);
        } else {
            appInit();
        }

        // Fetches the Firebase instance-ID token asynchronously and only logs it or the failure,
        // so it has no effect on the launch flow.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("SGTEST", "getInstanceId failed", task.getException());
                            return;
                        }

                        Log.d("SGTEST", task.getResult().getToken());
                    }
                });

        Log.d("SGTEST", FirebaseApp.getApps(this).toString());

    }

    private void appInit() {
        // The context must be handed to the wrapper before getInstance and inner_1_Q, which
        // receives the pipe-joined settings string.
        RainpassJNIWrapper.initContext(this);
        jniWrapper = RainpassJNIWrapper.getInstance();

        boolean result = RainpassJNIWrapper.getInstance().inner_1_Q(getSettingsString());

        // If the native side rejects the settings, the text from fn_14(-1) is shown with the error
        // message and the activity closes. runnableToMain is never posted, so the managers stay
        // unset.
        if (!result) {
            LogWrapper.log("sp35: initialize failed.");
            String msg = jniWrapper.fn_14(-1);
            Toast.makeText(this, getString(R.string.err_splash1) + "\n" + msg, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        accountManager = AccM.getInstance(this);
        accountManager.init();

        appManager = AppM.getInstance(this);
        appManager.init();

        // The delay keeps the splash visible, and onDestroy cancels it if the activity goes away
        // first.
        handler.postDelayed(runnableToMain, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnableToMain);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK here is the Activity constant. Only an OK result from setting or entering the
        // password continues to MainActivity; any other result just ends the splash, because
        // finish runs afterwards regardless.
        if (requestCode == Utils.REQUEST_PASSLOCK_SET && resultCode == RESULT_OK) {
            startMain();
        } else if (requestCode == Utils.REQUEST_PASSLOCK_ENTER && resultCode == RESULT_OK) {
            startMain();
        }

        finish();
    }

    private void startMain() {
        // isFromNoti on the launching intent becomes TapInit 1 for MainActivity, otherwise 0; a
        // missing extra counts as false.
        boolean isNoti = getIntent().getBooleanExtra("isFromNoti", false);

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);

        if(isNoti){
            intent.putExtra("TapInit", 1);
        } else {
            intent.putExtra("TapInit", 0);
        }

        // If MainActivity is already in the task, the activities above it are closed rather than a
        // new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Builds key=value pairs for four global settings and one secure setting, joined by "|", as in
     * k1=v1|k2=v2|k3=v3|k4=v4|k5=v5. A setting that is absent comes through as key=null through
     * string concatenation.
     */
    private String getSettingsString() {
        String ret = "";
        ret += getGlobalSetting(MyStrings.ANDROID_GLOABLSETTINGS_AUTOTIME());
        ret += "|";
        ret += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_AUTOTIMEZONE());
        ret += "|";
        ret += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_BLUETOOTHON());
        ret += "|";
        ret += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED());
        ret += "|";
        ret += getSecureSetting(MyStrings.ANDROID_GLOBALSETTINGS_ANDROIDID());
        return ret;
    }


    private String getSystemSetting(String key) {
        return key + "=" + Settings.System.getString(getContentResolver(), key);
    }

    private String getGlobalSetting(String key) {
        return key + "=" + Settings.Global.getString(getContentResolver(), key);
    }

    private String getSecureSetting(String key) {
        return key + "=" + Settings.Secure.getString(getContentResolver(), key);
    }

    void restartActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Forwards the first permissionsCount+1 entries of permissions, so permissionsCount is the
     * last index, not a length. A value outside 0..2, or an API level below M, requests nothing.
     */
    public static void requestPermission(Activity context, int permissionsCount, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (permissionsCount+1) {
                case 1:
                    context.requestPermissions(new String[]{permissions[0]}, requestCode);
                    break;
                case 2:
                    context.requestPermissions(new String[]{permissions[0], permissions[1]}, requestCode);
                    break;
                case 3:
                    context.requestPermissions(new String[]{permissions[0], permissions[1], permissions[2]}, requestCode);
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // For code 100, one denied permission runs appInit in this same instance. When every
        // permission is granted, or the result array is empty, the splash restarts so onCreate
        // rechecks the permissions and initialises.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            appInit();
                            return;
                        }
                    }
                }
                restartActivity();
                break;
        }
    }

    public void startHeartbit() {
        if (!isServiceRunningCheck()) {
            Intent intent = new Intent(getApplicationContext(), HeartbitCheckService.class);
            Log.d("SGTEST", "Heartbit Before");
            startService(intent);
            Log.d("SGTEST", "Heartbit Start");
        }
    }

    /**
     * Matches running services against HeartbitCheckService by class name; startHeartbit uses this
     * to avoid starting it a second time.
     */
    public boolean isServiceRunningCheck() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HeartbitCheckService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
