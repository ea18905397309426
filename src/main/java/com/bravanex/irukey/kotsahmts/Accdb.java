/*
 * Keeps one SQLite store per process with three tables: account entries, a single settings row
 * holding a bundle string, and received push messages. The constructor fills the static table and
 * column names from MyStrings, builds the CREATE statements by formatting templates, and then
 * opens a writable database through the nested helper, which runs those statements when the file
 * is first created. The helper reads the static fields, so every name must be set before open()
 * runs. All public methods share the one db handle and need a successful open, which isInitialized
 * reports.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class Accdb {
    /**
     * These statics are assigned in the constructor. getInstance lets the constructor run only
     * once, so they keep their first values.
     */
    private static String TABLE_NAME,COLUMN_ID, COLUMN_DATA, COLUMN_ICON, COLUMN_DATE, DATABASE_CREATE, DATABASE_NAME; //테이블 이름,기본키 컬럼 ID,데이터 컬럼 ...
    private static String SETTING_TABLE_NAME, SETTING_TABLE_NO, SETTING_TABLE_BUNDLE, SETTING_TABLE_NO_DEFALT, DATABASE_CREATE_SETTING;
     private static String MESSAGE_NAME,MESSAGE_COLUMTITLE,MESSAGE_COLUMMESSAGE,MESSAGE_COLUMAPP,MESSAGE_COLUMUSERID,MESSAGE_COLUMUSERNAME,MESSAGE_COLUMRECEIVE,MESSAGE_COLUMISACCEPT,MESSAGE_COLUMANSWERTIME,MESSAGE_COLUMISANSWER,MESSAGE_COLUMPUSHERCD,MESSAGE_COLUMPUSHERURL,DATABASE_CREATE_MESSAGE;
    private static int DATABASE_VERSION;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private Context context;
    private boolean initialized;
    private static Accdb instance_;

    /**
     * The context from the first caller is kept for the life of the process, and contexts passed
     * later are ignored.
     */
    public static synchronized Accdb getInstance(Context context) {
        if (instance_ == null) {
            instance_ = new Accdb(context);
        }
        return instance_;
    }

    private Accdb(Context context) {
        // The native wrapper is set up here, before any storage work, if nothing has set it up
        // yet. AppM depends on this, because it reaches the wrapper only after calling
        // Accdb.getInstance.
        if(RainpassJNIWrapper.getInstance() == null) {
            RainpassJNIWrapper.initContext(context);
        }

        TABLE_NAME = MyStrings.TABLE_NAME();
        COLUMN_ID = MyStrings.COLUMN_ID();
        COLUMN_DATA = MyStrings.COLUMN_DATA();
        COLUMN_ICON = MyStrings.COLUMN_ICON();
        COLUMN_DATE = MyStrings.COLUMN_DATE();
        // The argument order must match the template's placeholders: table, id, data, icon, date.
        DATABASE_CREATE = String.format(MyStrings.DATABASE_CREATE(), TABLE_NAME, COLUMN_ID, COLUMN_DATA, COLUMN_ICON, COLUMN_DATE);
        DATABASE_NAME = Utils.DATABASE_NAME;
        DATABASE_VERSION = 1;
        
	    MESSAGE_NAME = MyStrings.DB_MESSAGE_NAME();
        MESSAGE_COLUMTITLE = MyStrings.DB_MESSAGE_COLUMTITLE();
        MESSAGE_COLUMMESSAGE = MyStrings.DB_MESSAGE_COLUMMSG();
        MESSAGE_COLUMAPP = MyStrings.DB_MESSAGE_COLUMAPP();
        MESSAGE_COLUMUSERID = MyStrings.DB_MESSAGE_COLUMUSERID();
        MESSAGE_COLUMUSERNAME = MyStrings.DB_MESSAGE_COLUMUSERNAME();
        MESSAGE_COLUMRECEIVE = MyStrings.DB_MESSAGE_COLUMRECEIVE();
        MESSAGE_COLUMISACCEPT = MyStrings.DB_MESSAGE_COLUMISACCEPT();
        MESSAGE_COLUMANSWERTIME = MyStrings.DB_MESSAGE_COLUMANSWERTIME();
        MESSAGE_COLUMISANSWER = MyStrings.DB_MESSAGE_COLUMISANSWER();
        MESSAGE_COLUMPUSHERCD = MyStrings.DB_MESSAGE_COLUMPUSHERCD();
        MESSAGE_COLUMPUSHERURL = MyStrings.DB_MESSAGE_COLUMPUSERURL();
	    
	    // These arguments run title, message, app, user id, user name, pusher URL, pusher code,
	    // receive, isAccept, answer time, isAnswer, which differs from the order the fields are
	    // assigned above, so the template's placeholders must follow this order.
	    DATABASE_CREATE_MESSAGE = String.format(MyStrings.DB_MESSAGE_SQL(), MESSAGE_NAME, MESSAGE_COLUMTITLE, MESSAGE_COLUMMESSAGE, MESSAGE_COLUMAPP, MESSAGE_COLUMUSERID, MESSAGE_COLUMUSERNAME,MESSAGE_COLUMPUSHERURL,MESSAGE_COLUMPUSHERCD ,MESSAGE_COLUMRECEIVE ,MESSAGE_COLUMISACCEPT, MESSAGE_COLUMANSWERTIME, MESSAGE_COLUMISANSWER);

        
        
	    SETTING_TABLE_NAME = MyStrings.DB_SETTING_NAME();
        SETTING_TABLE_NO = MyStrings.DB_SETTING_COLUMNO();
        SETTING_TABLE_BUNDLE = MyStrings.DB_SETTING_COLUMBUNDLE();
        SETTING_TABLE_NO_DEFALT = MyStrings.DB_SETTING_COLUMNO_DEFALT();
        DATABASE_CREATE_SETTING = String.format(MyStrings.DB_SETTING_SQL(), SETTING_TABLE_NAME, SETTING_TABLE_NO, SETTING_TABLE_BUNDLE);
        
        this.context = context;
        // If open fails, the user sees a toast, initialized stays false and db stays unset, so
        // callers should check isInitialized before anything else.
        try {
            open();
            initialized = true;
        } catch (SQLiteException e) {
            Toast.makeText(context, R.string.err_accdb1, Toast.LENGTH_LONG).show();
        }
    }

    private void open() throws SQLiteException {
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    //db 를 종료.
    public void fini() {
        close();
    }

    /**
     * getInstance keeps handing out this same instance after fini, with its handle closed.
     */
    private void close() {
        if (db.isOpen()) 
            db.close();
    }


    /**
     * Returns -1 when app or pusherCd already appears in the account table's data column, because
     * dataExists queries TABLE_NAME. Otherwise it returns insert's row id, which is also -1 if the
     * insert fails.
     */
    public long createMessageItem(String title,String message,String app, String userId,String userName, String pusherUrl, String pusherCd) {
        if (dataExists(app) || dataExists(pusherCd)){
            return -1;
        }
        ContentValues val = new ContentValues();
	    val.put(MESSAGE_COLUMTITLE, title);
        val.put(MESSAGE_COLUMMESSAGE, message);
        val.put(MESSAGE_COLUMAPP, app);
        val.put(MESSAGE_COLUMUSERID, userId);
        val.put(MESSAGE_COLUMUSERNAME, userName);
        val.put(MESSAGE_COLUMPUSHERURL, pusherUrl);
        val.put(MESSAGE_COLUMPUSHERCD, pusherCd); //푸쉬 응답 코드
        // The receive time uses the MyStrings.DB_FORMAT_DATE pattern, so every timestamp column
        // shares one text format.
        String nowStr = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE()).format(new Date());//수신시간을 바로 저장한다.
        val.put(MESSAGE_COLUMRECEIVE,nowStr);
       //answertime과 isaccept, isanswer는 응답 시 updateMessageItem 에서 저장되므로 여기서는 기본값만 사용한다.
        return db.insert(MESSAGE_NAME, null, val);
    }

    
    /**
     * Stamps the answer time with now and maps the reply: Accept gives isAnswer 1 and isAccept 1,
     * Reject gives 1 and 0, and Timeout gives 0 and 2. Any other string returns false without
     * touching the row, and a null reply throws NullPointerException from the string switch.
     */
    public boolean updateMessageItem(int no, String answServer){
        ContentValues values = new ContentValues();
        String nowStr = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE()).format(new Date());//응답 받은시간을 저장한다.
        values.put(MESSAGE_COLUMANSWERTIME,nowStr);

        switch(answServer){//서버로부터 받은 응답메세지에 따라 다르게 수정한다.
            case "Accept":
                values.put(MESSAGE_COLUMISANSWER,1); //응답을 한거로 바꿈
                values.put(MESSAGE_COLUMISACCEPT,1);//수락은 1
                break;
            case "Reject":
                values.put(MESSAGE_COLUMISANSWER,1);
                values.put(MESSAGE_COLUMISACCEPT,0);//거절은 0
                break;
            case "Timeout":
                values.put(MESSAGE_COLUMISANSWER,0);
                values.put(MESSAGE_COLUMISACCEPT,2);//타임아웃  2로 설정 2:접속시간 만료
                break;
            default:
                return false;
        }
        // The row key is the column literally named "no", which is not one of the configured
        // names. getAllMessage reads the same column, so the message template must define it.
        String strWhere = "no" + " = " + String.valueOf(no); //where_condition
        // Returns true only if at least one row with that number was changed.
        int numRows = db.update(MESSAGE_NAME, values, strWhere, null); 
        if (numRows > 0) 
            return true;
        else {
            LogWrapper.log("MessageItem Update Error");
            return false;
        }
    }
    /**
     * Clears only the answered flag. The accept flag and the answer time keep their old values.
     */
    public boolean resetMessageItem(int no){ //다음 푸쉬가 올때 답변을 할 수 있도록 응답 여부를 리셋한다.
        ContentValues values = new ContentValues();
        values.put(MESSAGE_COLUMISANSWER,0); // 응답을 아직 안했으니까 0으로 저장된다.
        String strWhere = "no" + " = " + String.valueOf(no);
        int numRows = db.update(MESSAGE_NAME, values, strWhere, null);
        if (numRows > 0)
            return true;
        else {
            LogWrapper.log("resetMessageItem Error");
            return false;
        }
    }

    
    public boolean isInitialized() {
        return initialized;
    }
    
    
    /**
     * Returns -1 without inserting if the same data string already exists, so data values stay
     * unique through this path.
     */
    public long createAccount(String data, String icon) {
        if (dataExists(data)) {
            return -1;
        }
        ContentValues val = new ContentValues();
        val.put(COLUMN_DATA, data);
        val.put(COLUMN_ICON, icon);
        String nowStr = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE()).format(new Date());
        val.put(COLUMN_DATE, nowStr);
        return db.insert(TABLE_NAME, null, val);
    }


    public boolean deleteAccount(String data) {
        // whereClause quotes the value, and the result is true when at least one row was removed.
        return db.delete(TABLE_NAME, whereClause(COLUMN_DATA, data), null) > 0;
    }
    public boolean deleteAccount(int id) {
        // The numeric id is quoted as a string literal, which works because SQLite applies column
        // affinity when comparing.
        String data = COLUMN_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        return db.delete(TABLE_NAME, data, null) > 0;
    }
    /**
     * A null where clause removes every row, and the count of removed rows is returned.
     */
    public int deleteAllAccounts() {
        return db.delete(TABLE_NAME, null, null);
    }
    public int deleteAllMsg() {
        return db.delete(MESSAGE_NAME, null, null);
    }

    /**
     * Rows matching the old data get the new text. Nothing is inserted when no row matches, and
     * the affected count is discarded.
     */
    public void updateAccount(String data, String newData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, newData);
        db.update(TABLE_NAME, values, whereClause(COLUMN_DATA, data), null);
    }

    public void updateAccount_star(String id, String icon) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ICON, icon);
        db.update(TABLE_NAME, values, whereClause(COLUMN_ID, id), null);
    }
	

	/**
	 * Clears the list first, so it ends up holding exactly the stored rows, newest first by no.
	 * Unanswered rows use the shorter MsgI constructor, while answered rows also carry the accept
	 * flag and the answer time. Returns the row count, or 0 for an empty table.
	 */
	public int getAllMessage(ArrayList<MsgI> messages_){
		messages_.clear();
			int i = 0, count = 0;
        Cursor cr;
        cr = db.rawQuery("select * from " + MESSAGE_NAME + " order by no desc;", null);
        try {
            if (cursorIsEmpty(cr)) 
                return 0;
            count = cr.getCount();
            int notiid = cr.getColumnIndex("no");
		    int title_e = cr.getColumnIndex(MESSAGE_COLUMTITLE);
		    int message_e = cr.getColumnIndex(MESSAGE_COLUMMESSAGE);
		    int app_e = cr.getColumnIndex(MESSAGE_COLUMAPP);
		    int userid_e= cr.getColumnIndex(MESSAGE_COLUMUSERID);
		    int username_e = cr.getColumnIndex(MESSAGE_COLUMUSERNAME);
            int pusherUrl_e = cr.getColumnIndex(MESSAGE_COLUMPUSHERURL);
            int pusherCd_e = cr.getColumnIndex(MESSAGE_COLUMPUSHERCD);
		    int receive_e = cr.getColumnIndex(MESSAGE_COLUMRECEIVE);
		    int isAccept_e = cr.getColumnIndex(MESSAGE_COLUMISACCEPT);
		    int answerTime_e = cr.getColumnIndex(MESSAGE_COLUMANSWERTIME);
		    int isAnswer_e = cr.getColumnIndex(MESSAGE_COLUMISANSWER);
            for (i = 0; i < count; i++) {
                cr.moveToPosition(i);
                int notiid_ = cr.getInt(notiid);
			    String title_ = cr.getString(title_e);
                String msg_ = cr.getString(message_e);
                String app_ = cr.getString(app_e);
                String userid_ = cr.getString(userid_e);
                String username_ = cr.getString(username_e);
                String pusherUrl_ = cr.getString(pusherUrl_e);
                String pusherCd_ = cr.getString(pusherCd_e);
                String receive_ = cr.getString(receive_e);
                int is_answer = cr.getInt(isAnswer_e);
                int is_accept = cr.getInt(isAccept_e);
		        String answerTime_ = cr.getString(answerTime_e);
		        //응답 여부(is_answer)로 나눈다.
		        if (is_answer== 0){
                    messages_.add(new MsgI(notiid_, title_, msg_, app_, userid_, username_, pusherUrl_, pusherCd_, receive_,is_answer));
                }else{
                    messages_.add(new MsgI(notiid_, title_, msg_, app_, userid_, username_, pusherUrl_, pusherCd_, receive_, is_accept ,answerTime_, is_answer));
                }
            }
        }
        finally {
            tryCloseCursor(cr);
        }
        return count;	
	}

    /**
     * Updates the given column on rows whose data equals position. If nothing matched, it inserts
     * a row holding only that column, without the position value.
     */
    private void update(String position, String data, String column) {
        ContentValues values = new ContentValues();
        values.put(column, data);
        String where = whereClause(COLUMN_DATA, position);
        int affected = db.update(TABLE_NAME, values, where, null);
        if (affected == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * The table holds one settings row, keyed by SETTING_TABLE_NO_DEFALT. The first call finds
     * nothing to update, so it adds the key and inserts the row.
     */
    public void updateSetting(String data){
	    ContentValues values = new ContentValues();
        values.put(SETTING_TABLE_BUNDLE, data);

        String where = whereClause(SETTING_TABLE_NO, SETTING_TABLE_NO_DEFALT);
        int affected = db.update(SETTING_TABLE_NAME, values, where, null);
        if (affected == 0) {
            values.put(SETTING_TABLE_NO, SETTING_TABLE_NO_DEFALT);
            db.insert(SETTING_TABLE_NAME, null, values);
        }
    }


    /**
     * Returns null when no settings row exists and "" when the stored bundle is null or empty.
     * AppM relies on the null to fall back to shared preferences.
     */
    public String getSetting(){
	    String where = String.format(MyStrings.DB_FORMAT_SQL(), SETTING_TABLE_NAME, SETTING_TABLE_NO, SETTING_TABLE_NO_DEFALT);
        Cursor cur;
        cur =  db.rawQuery(where, null);
        try {
            if (cursorIsEmpty(cur)) {
                return null;
            }

            cur.moveToFirst();
            String ret = cur.getString(cur.getColumnIndex(SETTING_TABLE_BUNDLE));
            if (ret == null || ret.length() == 0) {
                ret = "";
            }
            return ret;
        }
        finally {
            tryCloseCursor(cur);
        }
    }

    /**
     * Appends the data strings sorted by the icon column. The collection is not cleared, so
     * earlier contents remain, and the return value counts only the rows added.
     */
    public int getAllData(Collection<String> c) {
        int i = 0, count = 0;
        Cursor cr;
        cr = db.rawQuery("select * from " + TABLE_NAME + " order by " + COLUMN_ICON + ";", null);
        try {
            if (cursorIsEmpty(cr)) 
                return 0;
            count = cr.getCount();
            int column = cr.getColumnIndex(COLUMN_DATA);
            for (i = 0; i < count; i++) {
                cr.moveToPosition(i);
                String data = cr.getString(column);
                c.add(data);
            }
        }
        finally {
            tryCloseCursor(cr);
        }
        return count;
    }

    public String getDate(String name) {
        return getItem(name, COLUMN_DATE);
    }

    /**
     * getItem returns null when no row matches, and Integer.parseInt(null) then throws
     * NumberFormatException.
     */
    public int getColumnId(String name) {
        return Integer.parseInt(getItem(name, COLUMN_ID));
    }

    public String getIcon(String name) {
        return getItem(name, COLUMN_ICON);
    }

    /**
     * Reads the named column from the first row whose data equals where. Returns null when there
     * is no match and "" when the value is null or empty.
     */
    private String getItem(String where, String item) {
        Cursor cur;
        cur =  db.query(TABLE_NAME, null, COLUMN_DATA + " = ?", new String[]{ String.valueOf(where) }, null, null, null);
        try {
            if (cursorIsEmpty(cur)) 
                return null;
            cur.moveToFirst();
            String ret = cur.getString(cur.getColumnIndex(item));
            if (ret == null || ret.length() == 0) {
                ret = "";
            }
            return ret;
        }
        finally {
            tryCloseCursor(cur);
        }
    }

    public boolean dataExists(String data) {
        Cursor cr ;
            // A bound parameter avoids quoting. String.valueOf turns a null argument into the text
            // "null", which is what gets searched.
            cr =  db.query(TABLE_NAME, null, COLUMN_DATA + " = ?", new String[]{ String.valueOf(data) }, null, null, null);
        try {
            if (cursorIsEmpty(cr)) 
                return false;
        }
        finally {
            tryCloseCursor(cr);
        }
        return true;
    }

    private static String whereClause(String column, String value) {// where + ? 로 바꾸는방법좋다
        // sqlEscapeString wraps the value in single quotes and doubles any quotes inside it, so
        // for example column data with O'Neil becomes data = 'O''Neil'.
        return column + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static boolean cursorIsEmpty(Cursor cursor) {
        // A null cursor counts as empty, so callers return their empty result instead of
        // dereferencing it.
        return cursor == null || cursor.getCount() == 0;
    }

    private static void tryCloseCursor(Cursor cursor) { // try catch finally를 그냥 try finally로
        if (cursor != null && cursor.isClosed() == false) {
            cursor.close();
        }
    }

    /**
     * The version is fixed at 1 and onUpgrade does nothing. onCreate runs only when the database
     * file is new, so changed templates never reach an existing database.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {//상속

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE_SETTING);
	        db.execSQL(DATABASE_CREATE_MESSAGE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
    
}
