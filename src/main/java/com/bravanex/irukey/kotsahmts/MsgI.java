/*
 * Holds one received message: its number, title and text, the app id, user id and user name of the
 * account it is for, the URL and code used to answer it, its receive time and its answer state.
 * The ten-argument constructor leaves isAccepted at 0 and answerTime null, while the
 * twelve-argument one sets both. Answer flags are kept as ints: getIsAnswer is true only when
 * isAnswer is exactly 1, and getIsAccepted returns the raw value for callers to interpret.
 */
package com.bravanex.irukey.kotsahmts;

public class MsgI {
    private int no;
    private String title;
    private String message;
    private String applicationNm;
    private String userId;
    private String userName;
    private String pusherURL;
    private String pusherCode;
    /**
     * Receive time kept as text; the adapter parses it with the DB date pattern to decide
     * timeouts.
     */
    private String receiveTime;
    /**
     * 1 means answered; any other value reads as unanswered through getIsAnswer.
     */
    private int isAnswer;
    /**
     * Raw answer code; the adapter shows 0 as rejected, 1 as accepted and any other value as
     * expired.
     */
    private int isAccepted;
    private String answerTime;

    public MsgI(int no, String title, String message, String applicationNm, String userid, String username, String pusherURL, String pusherCode, String rcvtime, int isAns) {
        this.no = no;
        this.title = title;
        this.message = message;
        this.applicationNm = applicationNm;
        this.userId = userid;
        this.userName = username;
        this.pusherURL = pusherURL;
        this.pusherCode = pusherCode;
        this.receiveTime = rcvtime;
        this.isAnswer = isAns;
    }

    public MsgI(int no, String title, String message, String applicationNm, String userid, String username, String pusherURL, String pusherCode, String rcvtime, int isAccept, String ansTime, int isAns) {
        this.no = no;
        this.title = title;
        this.message = message;
        this.applicationNm = applicationNm;
        this.userId = userid;
        this.userName = username;
        this.pusherURL = pusherURL;
        this.pusherCode = pusherCode;
        this.receiveTime = rcvtime;
        this.isAccepted = isAccept;
        this.answerTime = ansTime;
        this.isAnswer = isAns;
    }

    public String getApplicationNm(){
        return this.applicationNm;
    }

    public String getReceiveTime(){
        return this.receiveTime;
    }

    public boolean getIsAnswer(){
        return this.isAnswer == 1;
    }

    public int getIsAccepted(){
        return this.isAccepted;
    }

    public int getNo(){
        return this.no;
    }

    public String getPusherCode(){
        return this.pusherCode;
    }

    public String getPusherURL(){
        return this.pusherURL;
    }

    public String getUserId(){
        return  this.userId;
    }

    public String getUserName(){ return this.userName;}

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
