/*
 * Keeps the account list in step between the native library reached through RainpassJNIWrapper and
 * the Accdb database, and mirrors it as AccI objects for the UI. getInstance returns one shared
 * instance, and init must run before any other method, since the wrapper, database and lists are
 * null until then. Each add, edit or delete goes through the wrapper and database and then calls
 * refreshInfoList. refreshInfoList calls fn_12, empties both lists and rebuilds them from the rids
 * stored in the database. Adding an account also posts a registration message to a server on a
 * background task and reports the outcome in a toast.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;

import java.util.ArrayList;

public class AccM {
    public static final String Broadcast_AccountManager_Action = "com.bravanex.irukey.hmts.AccM";
    public static Accdb accountDb;
    private static AccM manager = null;
    private static RainpassJNIWrapper jniWrapper;

    private Context context;

    /**
     * Index of the account whose code getNFCCode returns; the start value of -1, or any other
     * negative value, gives an empty string.
     */
    public int currentIndexForNfc = -1;

    private ArrayList<String> dataList;
    /**
     * Holds one AccI per rid whose fields could be read; a rid that yields null is skipped, so
     * positions here can fall behind dataList.
     */
    public ArrayList<AccI> accountInfoList;

    // Registration request sent to the account server
    private String JsonMsg;
    /**
     * addAccount sets these fields. NetworkAsyncTask reads them when it runs, not when it is
     * created, so another addAccount before the task starts changes what is sent.
     */
    private String ServerURL;
    private int resetIndex;

    private AccM(Context c) {
        this.context = c;
    }

    /**
     * The instance is created on the first call only, and the context passed then is kept;
     * contexts from later calls are ignored.
     */
    public static synchronized AccM getInstance(Context context) {
        if (manager == null) {
            manager = new AccM(context);
        }
        return manager;
    }

    /**
     * Loads no accounts, so refreshInfoList must be called afterwards to fill accountInfoList.
     */
    public void init() {
        jniWrapper = RainpassJNIWrapper.getInstance();
        accountDb = Accdb.getInstance(context);
        dataList = new ArrayList<String>();
        accountInfoList = new ArrayList<AccI>();
    }

    public AccI getAccountInfo(int i) {
        return accountInfoList.get(i);
    }

    public ArrayList<AccI> getAccountInfoList() {
        return accountInfoList;
    }

    public int getCount() {
        return accountInfoList.size();
    }

    public boolean isAccountExists() {
        return accountInfoList.size() > 0;
    }

    public String getLongCode(int index) {
        return jniWrapper.inner_7(index);
    }

    public String getNFCCode() {
        if (currentIndexForNfc < 0)
            return "";
        return jniWrapper.inner_8(currentIndexForNfc);
    }

    public String getRid(int index) {
        return jniWrapper.inner_5(index);
    }

    /**
     * The lists and database are null-checked, but jniWrapper is used unchecked, so init must have
     * run.
     */
    public void fini() {
        if (dataList != null) {
            dataList.clear();
        }
        if (accountInfoList != null) {
            accountInfoList.clear();
        }

        if (accountDb != null)
            accountDb.fini();

        // Clear JNI memory.
        jniWrapper.fn_2();
    }

    // result -1 : registration failed
    // result -2 : db insert failed
    // result -3 : existing account with same rid was replaced
    // result 0 : success
    public int addAccount(String id, String p) {
        // A negative result is reported as -1. Otherwise the result is used as an index: a value
        // equal to accountInfoList.size() counts as a new slot, and any other value as the slot of
        // an existing account.
        int nResult = RainpassJNIWrapper.getInstance().fn_5(id, p);
        if (nResult < 0) {
            return -1;
        }

        int nResult_for_ret = 0;
        // Account exists with same rid
        if (nResult != accountInfoList.size()) {
            // For example, with three accounts and a result of 1, the database row of the AccI at
            // position 1 is removed, and success returns -3.
            AccI info = accountInfoList.get(nResult);
            accountDb.deleteAccount(info.getColumnId());
            nResult_for_ret = -3;
        }

        String rid = jniWrapper.fn_9(nResult);
        // A failed insert returns -2 at once, so a pending -3 is not reported, and no server sync
        // or refresh happens.
        long row = accountDb.createAccount(rid, "1");
        if (row < 0)
            return -2;
        String[] arr = jniWrapper.fn_11(nResult);
        String usernameTo_S = "", appidTo_S = "", useridTo_S = "", msurl_S = "";
        ChangeType cht = new ChangeType();
        // Unknown names are ignored, and a repeated name keeps its last value. Names that never
        // appear leave empty strings.
        for (int i = 0; i < arr.length; i++) {
            // each element is "name|value"
            String[] element = arr[i].split("\\|");
            // split takes a regex, so the pipe is escaped. Trailing empty strings are dropped, so
            // "x|" gives one element and is skipped, while "x|a|b" keeps only "a".
            String name = element[0];
            if (element.length < 2)
                continue;
            String value = element[1];
            if (name.equals(MyStrings.PARAM_m())) {
                msurl_S = value;
            } else if (name.equals(MyStrings.PARAM_o())) {
                usernameTo_S = value;
            } else if (name.equals(MyStrings.PARAM_p())) {
                appidTo_S = value;
            } else if (name.equals(MyStrings.PARAM_q())) {
                useridTo_S = value;
            }

        }
        // The token comes from private shared preferences (mode 0) and falls back to an empty
        // string when none is saved.
        JsonMsg = cht.RegistrationTokenToJson(useridTo_S, usernameTo_S, appidTo_S, context.getSharedPreferences(MyStrings.MESSAGE_TOKEN_FILE(), 0).getString(MyStrings.MESSAGE_TOKEN_FILE_KEY(), ""));
        ServerURL = msurl_S;
        resetIndex = nResult;
        // The task runs on a worker thread and this method carries on at once, so the refresh and
        // the return happen before the server replies.
        new NetworkAsyncTask().execute();

        refreshInfoList();
        return nResult_for_ret;
    }

    public void editAccount(int index, String id, String p) {
        // The rid is read before and after fn_10, so the database row stored under the old rid can
        // be moved to the new one.
        String rid = jniWrapper.fn_9(index);
        jniWrapper.fn_10(index, id, p);
        String rid_after = jniWrapper.fn_9(index);
        accountDb.updateAccount(rid, rid_after);
        refreshInfoList();
    }

    public void editAccout_bookmark(String rid, String star) {
        accountDb.updateAccount_star(rid, star);
        refreshInfoList();
    }

    public void deleteAccount(int index) {
        // The row is found through the rid the wrapper gives for this index, so the index must
        // still be valid before the refresh below rebuilds the list.
        String rid = jniWrapper.fn_9(index);
        accountDb.deleteAccount(rid);
        refreshInfoList();
    }

    public void deleteAllAccount() {
        accountDb.deleteAllAccounts();
        refreshInfoList();
    }

    private void clearList() {
        jniWrapper.fn_12();
        dataList.clear();
        accountInfoList.clear();
    }

    public void refreshInfoList() {

        clearList();

        accountDb.getAllData(dataList);

        int count = dataList.size();

        // An empty database leaves both lists empty.
        if (count == 0) {
            return;
        }

        String rid;
        String[] arr;
        for (int i = 0; i < count; i++) {

            rid = dataList.get(i);
            // Each rid goes to fn_7 in list order, and its fields are then read with fn_11 at the
            // same position i; keep the two calls in step when changing this loop.
            jniWrapper.fn_7(rid);
            arr = jniWrapper.fn_11(i);
            if (arr != null) {
                for (int m = 0; m < arr.length; m++) {
                    // Logs only the field names, the part before the first pipe.
                    Log.d("[SG_AccM] AccountInfo -", arr[m].split("\\|")[0]);
                }
            }

            if (arr != null) {
                String title = "";
                String desc = "";
                String murl = "";
                String period = "";
                String beaconString = "";
                String ridBase = "";
                String diff = "";
                String uname = "";
                String appid = "";
                String uid="";
                // Parses name|value pairs as addAccount does, over a wider set of names; any name
                // that is absent stays an empty string.
                for (int j = 0; j < arr.length; j++) {
                    String[] element = arr[j].split("\\|");
                    String name = element[0];

                    if (element.length < 2)
                        continue;

                    String value = element[1];

                    if (name.equals(MyStrings.PARAM_N())) {
                        title = value;
                    } else if (name.equals(MyStrings.PARAM_D())) {
                        desc = value;
                    } else if (name.equals(MyStrings.PARAM_m())) {
                        murl = value;
                    } else if (name.equals(MyStrings.PARAM_P())) {
                        period = value;
                    } else if (name.equals(MyStrings.PARAM_B())) {
                        beaconString = value;
                    } else if (name.equals(MyStrings.PARAM_r())) {
                        ridBase = value;
                    } else if (name.equals(MyStrings.PARAM_a())) {
                        diff = value;
                    } else if (name.equals(MyStrings.PARAM_o())) {
                        uname = value;
                    } else if (name.equals(MyStrings.PARAM_p())) {
                        appid = value;
                    } else if (name.equals(MyStrings.PARAM_q())) {
                        uid = value;
                    }
                }
                // Icon, date and column id are looked up by rid in the database, not taken from
                // the native fields.
                String iconName = accountDb.getIcon(rid);
                String date = accountDb.getDate(rid);

                int columnId = accountDb.getColumnId(rid);

                AccI info = new AccI(uname, appid, uid, ridBase, diff, columnId, title, desc, period, murl, iconName, date, beaconString);
                accountInfoList.add(info);

            } else {
                // No AccI is added for this rid, so later entries sit one position earlier than
                // their rid in dataList.
                Toast.makeText(context, R.string.err_jni1, Toast.LENGTH_SHORT).show();
                LogWrapper.log("AccM: arr is Null");
            }
        }
    }


    /**
     * A non-static inner class, so it reads the outer instance's ServerURL, JsonMsg and context.
     */
    public class NetworkAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response = null;

        // Status of response
        private String status = null;

        // Message of response
        private String message = null;

        @Override
        protected Void doInBackground(Void... params) {

            // When either field is null the post is skipped, response stays null, and the HTTP
            // failure toast is shown.
            if (ServerURL != null && JsonMsg != null)
                response = new HttpConnectToJson().SendPostJson(ServerURL, JsonMsg);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so showing toasts here is allowed.
            super.onPostExecute(result);
            Log.d("SGTEST", String.valueOf(ServerURL));
            Log.d("SGTEST", String.valueOf(response));
            ChangeType cht = new ChangeType();
            if (response != null) {
                status = cht.ResponseResult(response);
                if (status == null) // Response was received but not JSON format
                {
                    Toast.makeText(context, "계정 동기화 실패 - Status is Null", Toast.LENGTH_LONG).show();
                    LogWrapper.log("Account Sync Error-" + response);

                } else if (status.equals("SUCCESS")) {
                    Toast.makeText(context, "계정 동기화 성공", Toast.LENGTH_LONG).show();
                } else {
                    // Any status other than exactly SUCCESS counts as a failure. Its message is
                    // pulled from the same response and shown in the toast.
                    message = cht.ResponseMessage(response);
                    Toast.makeText(context, "계정 동기화 실패 - " + message, Toast.LENGTH_LONG).show();
                    LogWrapper.log("Account Sync Error-" + response);
                }
            } else {
                Toast.makeText(context, "계정 동기화 실패 - HTTP 연결 실패", Toast.LENGTH_LONG).show();
                LogWrapper.log("Account Sync Error-No Response");
            }
        }
    }
}
