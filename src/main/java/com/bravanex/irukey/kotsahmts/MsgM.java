/*
 * Keeps one shared instance that mirrors the database's messages in an in-memory ArrayList. Each
 * change (add, answer, reset, delete all) is written through Accdb first, and then the list is
 * cleared and refilled in place. Because the list object stays the same, anyone holding it from
 * getMsgList, such as an adapter, sees the new contents without being handed a new list.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Context;

import java.util.ArrayList;

public class MsgM {
    public static Accdb accountDb = null;
    private static MsgM manager = null;
    public ArrayList<MsgI> msgList;
    private Context context;

    /**
     * Creates the single instance on first use; the Context from that first call is kept, and
     * later arguments are ignored.
     */
    public static synchronized MsgM getInstance(Context con) {
        if (manager == null) {
            manager = new MsgM(con);
        }

        return manager;
    }

    private MsgM(Context con) {
        context = con;

        init();
    }

    /**
     * Creates a new list object, so a later call would replace the list that earlier getMsgList
     * callers hold, and those callers would stop seeing refreshes.
     */
    public void init() {
        accountDb = Accdb.getInstance(context);
        msgList = new ArrayList<MsgI>();
    }

    public MsgI getMsg(int position) {
        return msgList.get(position);
    }

    public ArrayList<MsgI> getMsgList() {
        return msgList;
    }

    public int getCount() {
        return msgList.size();
    }

    public void addMsg(String title, String message, String appid, String userid, String username, String url, String pusherCode) {
        accountDb.createMessageItem(title, message, appid, userid, username, url, pusherCode);
        this.refreshMessageList();
    }

    public void setMsgAnswer(int no, String answer){
        accountDb.updateMessageItem(no, answer);
        this.refreshMessageList();
    }

    public void resetMsgAnswer(int no){
        accountDb.resetMessageItem(no);
        this.refreshMessageList();
    }

    public void deleteMsg() {
        accountDb.deleteAllMsg();
        this.refreshMessageList();
    }

    /**
     * Clears the list, then passes the same object to Accdb.getAllMessage, so its identity never
     * changes and the adapter bound to it stays in step.
     */
    public void refreshMessageList()
    {
        msgList.clear();
        accountDb.getAllMessage(msgList);
    }
}
