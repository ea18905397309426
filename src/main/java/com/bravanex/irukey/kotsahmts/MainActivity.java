/*
 * Hosts the four-tab main screen and carries out a launch mode passed in the starting intent.
 * onCreate builds the action bar and the tab pager. When the PassMode extra is PC, Mobile or
 * Detail, it then runs a login or detail action for the account at the PassItem position. PC login
 * and adding an account both start a ZXing QR scan, and onActivityResult routes the scanned text
 * by request code, either to a background POST of the account's auto-login JSON or to PinActivity.
 * The static contexta field exposes the most recently created instance to other code.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in every onCreate to the instance being created; nothing in this class clears it.
     */
    public static Activity contexta = null;
    private AccM AC_MANAGER;
    private ViewPager viewPager;
    /**
     * Tab index read from the TapInit extra, defaulting to 0; both initUI and onResume read it.
     */
    private int InitTab;
    /**
     * The PassMode extra; null or empty means a normal launch with no account action.
     */
    private String enterItemMode;
    private int enterItemPosition;

    public MainActivity() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainActivity.contexta = this;

        // initUI has to run before onResume, which calls setCurrentItem on viewPager.
        setActionBar();
        initUI();
        AC_MANAGER = AccM.getInstance(this);

        // Read only after AC_MANAGER is set, because startMobileLogin and loginPCWeb use it.
        // PassItem defaults to 0 when missing, which selects the first account. Modes other than
        // the three cases match nothing in the switch and do nothing.
        enterItemMode = getIntent().getStringExtra("PassMode");
        if (enterItemMode==null || enterItemMode.isEmpty()) {
           return;
        } else {
            enterItemPosition = getIntent().getIntExtra("PassItem", 0);
            Log.d("SGTEST", "PassMode" + enterItemMode);
            switch (enterItemMode) {
                case "PC":
                    startPCLogin(); //Login
                    break;
                case "Mobile":
                    startMobileLogin();
                    break;
                case "Detail":
                    startDetail();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads TapInit on every resume, with a different mapping from initUI: 0 selects page
        // 0, 2 selects page 1 and 3 selects page 2, while 1 or any other value leaves the current
        // page as it is.
        InitTab = getIntent().getIntExtra("TapInit",0);
        switch (InitTab) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                break;
            case 2:
                viewPager.setCurrentItem(1);
                break;
            case 3:
                viewPager.setCurrentItem(2);
                break;
        }
    }


    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // If the action bar or its custom view is null, the NullPointerException thrown in this
        // block is caught below and shown as a toast.
        try {
            actionBar.setCustomView(R.layout.custom_actionbar_main);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            // Context.getDrawable requires API 21, so older versions load the drawable through
            // Resources.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.navi_bg));
            } else {
                actionBar.setBackgroundDrawable(getDrawable(R.drawable.navi_bg));
            }

            // Sets the toolbar's content insets to zero so the custom view has no default margins.
            Toolbar parent = (Toolbar)actionBar.getCustomView().getParent();
            parent.setContentInsetsAbsolute(0,0);
        } catch (NullPointerException e) {
            Toast.makeText(this, R.string.err_main2, Toast.LENGTH_LONG).show();
        }

    }

    private void initUI() {
        viewPager = (ViewPager) findViewById(R.id.vp_horizontal_ntb);
        // TabPagerAdapter supplies the page fragments that sit behind the four tab models below.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        final NavigationTabBar navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.tab_list),
                        Color.WHITE)
                        .title(getString(R.string.tap_list))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.tab_notice),
                        Color.WHITE)
                        .title(getString(R.string.tap_notice))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.tab_setting),
                        Color.WHITE)
                        .title(getString(R.string.tap_setting))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.tab_add),
                        Color.WHITE)
                        .title(getString(R.string.tap_add))
                        .build()
        );
        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(viewPager, 0);

        // Values 0 to 2 select the page with the same index, and 3 leaves the pager unchanged. The
        // page-change listener is attached only after this switch, so these selections do not
        // reach it.
        InitTab = getIntent().getIntExtra("TapInit",0);
        switch (InitTab) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                break;
        }

        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 3 has an effect: selecting it launches the QR scan with
                // RESULT_SCAN_REQUEST, and onActivityResult passes that result to pinShow.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3: // add Account
                        IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                        integrator.setCaptureActivity(ZxingCapture.class);
                        integrator.setRequestCode(Utils.RESULT_SCAN_REQUEST);
                        integrator.setOrientationLocked(false);
                        integrator.setPrompt("QR Code\ub97c \ube44\ucdb0\uc8fc\uc138\uc694.");
                        integrator.initiateScan();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // After 500 ms, shows each model's badge in turn, with tab i delayed a further i*100 ms;
        // for example, the fourth tab (i = 3) shows its badge 800 ms after scheduling.
        navigationTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.showBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);
    }

    private void startMobileLogin() {
        // Looks up the account at enterItemPosition; a null or empty mobile URL ends the method
        // here with a toast.
        String murl = AC_MANAGER.getAccountInfo(enterItemPosition).getMurl();
        if(murl == null || murl.equals("")) {
            Toast.makeText(this, R.string.str_context_menu_login_not_found_url, Toast.LENGTH_LONG).show();
            return;
        }
        String rid = AC_MANAGER.getRid(enterItemPosition);

        ChangeType CT = new ChangeType();
        // ChangeType turns the account's rid into JSON, which is embedded in the script as the
        // object literal p.
        String s = CT.AutoLoginToJson(rid);

        // Builds a page script that posts the login parameters to the mobile URL
        String script = "javascript:var to = '" + murl + "';";
        script += "var p = " + s + ";";
        script += "var myForm = document.createElement('form');";
        script += "myForm.method='post' ;";
        script += "myForm.action = to;";
        // Each key of p becomes a text input named after that key, with the key's value, inside
        // the posted form.
        script += "for (var k in p) {";
        script += "var myInput = document.createElement('input') ;";
        script += "myInput.setAttribute('type', 'text');";
        script += "myInput.setAttribute('name', k) ;";
        script += "myInput.setAttribute('value', p[k]);";
        script += "myForm.appendChild(myInput) ;";
        script += "}";
        script += "document.body.appendChild(myForm) ;";
        script += "myForm.submit() ;";
        script += "document.body.removeChild(myForm) ;";

        // The whole script is passed as a javascript: URI in an ACTION_VIEW intent, and the system
        // picks the app that handles it.
        Intent urlintent = new Intent(Intent.ACTION_VIEW, Uri.parse(script));
        startActivity(urlintent);
    }

    /**
     * Only starts the scan; the login itself happens in loginPCWeb once onActivityResult receives
     * RESULT_SCAN_PCLOGIN with RESULT_OK.
     */
    private void startPCLogin() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(ZxingCapture.class);
        integrator.setRequestCode(Utils.RESULT_SCAN_PCLOGIN);
        integrator.setOrientationLocked(false);
        integrator.setPrompt("QR Code\ub97c \ube44\ucdb0\uc8fc\uc138\uc694.");
        integrator.initiateScan();
    }

    /**
     * Uses the scanned QR text as the POST URL and the account's auto-login JSON as the body. The
     * request runs on TestThread because Android does not allow network I/O on the main thread.
     */
    private void loginPCWeb(String qrresult) {
        if(qrresult == null) {
            Toast.makeText(this, R.string.str_context_menu_login_not_found_url, Toast.LENGTH_LONG).show();
            return;
        }
        String rid = AC_MANAGER.getRid(enterItemPosition);

        ChangeType CT = new ChangeType();
        String param = CT.AutoLoginToJson(rid);
        TestThread tt = new TestThread(qrresult, param);
        tt.start();
    }

    private void startDetail() {
        Intent intent = new Intent(this, DetailActivity.class);
        // DetailActivity receives the account index under the "position" key.
        intent.putExtra("position", enterItemPosition);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both scan results need RESULT_OK and non-null data, so a cancelled scan does nothing;
        // the scanned text is read from the SCAN_RESULT extra.
        if(requestCode == Utils.RESULT_SCAN_PCLOGIN && resultCode == RESULT_OK) {
            if(data != null) {
                loginPCWeb(data.getStringExtra("SCAN_RESULT"));
            }
        } else if (requestCode == Utils.RESULT_SCAN_REQUEST && resultCode == RESULT_OK) {
            if(data != null) {
                pinShow(data.getStringExtra("SCAN_RESULT"));
            }
        }
    }

    /**
     * Passes the raw scanned text to PinActivity under Utils.RESULT_QRCODE_EXTRA.
     */
    private void pinShow(String qrResult) {
        Intent intent = new Intent(this, PinActivity.class);
        intent.putExtra(Utils.RESULT_QRCODE_EXTRA, qrResult);
        startActivity(intent);
    }

    /**
     * Sends one POST through HttpConnectToJson on its own thread and reports back through
     * runOnUiThread, because a Toast has to be shown on the main thread. Only a null result shows
     * the login-error toast.
     */
    public class TestThread extends Thread {

        private String url;
        private String code;

        public TestThread(String url, String code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            HttpConnectToJson hc = new HttpConnectToJson();
            try {
                String result = hc.SendPostJson(url, code);
                if (result != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                } else {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getBaseContext(), R.string.str_context_menu_login_error_url, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            catch (IllegalStateException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        }
    }
}
