/*
 * Exercises push handling under Robolectric against a local account server. setUp starts the
 * server and builds the answer URL from its reported port, brings the app through a first run and
 * creates the messaging service; tearDown stops the server, so each test has its own. Messages
 * enter through push, which calls onMessageReceived directly. Results are read from MsgM, from the
 * row noticeRow builds, or from the toast that answer waits for.
 */
package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import pushserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String serverUrl;
    private MainActivity main;
    private FCMRService fcm;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start(0);
        // The port is read back from the started server, so the URL matches whatever port start(0)
        // bound.
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/answer";
        main = AppHost.firstRun();
        fcm = Robolectric.setupService(FCMRService.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Google's push service hands the app a message, as FCM would. */
    private void push(String appId, String url) {
        // The first test reads title and pusherUrl back from the stored message; pusherCode is
        // derived from appId, so push("bank", url) sends P-bank.
        fcm.onMessageReceived(new RemoteMessage.Builder("irukey@fcm").addData("title", "로그인 요청")
                .addData("message", "PC 로그인을 승인하시겠습니까?").addData("appId", appId).addData("userId", "u1")
                .addData("userName", "kim").addData("pusherUrl", url).addData("pusherCode", "P-" + appId).build());
    }

    private View noticeRow() {
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1);
        ListView list = main.findViewById(R.id.message_list);
        return list.getAdapter().getView(0, null, list);
    }

    private String answer(int button) {
        // Counting toasts before the click and waiting until the count grows makes the returned
        // text that of a toast shown after this click.
        int toasts = ShadowToast.shownToastCount();
        noticeRow().findViewById(button).performClick();
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void receivedMessageIsStoredBroadcastAndItsNotificationOpensTheNoticeTab() {
        push("bank", serverUrl);
        MsgI message = MsgM.getInstance(app).getMsg(0);
        assertEquals("로그인 요청", message.getTitle());
        assertEquals(serverUrl, message.getPusherURL());
        assertEquals("com.bravanex.irukey.kotsahmts.FCMRService",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("isFromNoti", false));

        // The notification's saved intent is launched after AppHost.newProcess, and the activity
        // it reaches must open on page 1.
        AppHost.newProcess();
        MainActivity fromNotification = (MainActivity) AppHost.follow(AppHost.launch(open));
        assertEquals(1, ((ViewPager) fromNotification.findViewById(R.id.vp_horizontal_ntb)).getCurrentItem());
    }

    @Test
    public void newTokenIsRegisteredWithTheAccountsServer() {
        fcm.onNewToken("token-42");
        // The m parameter carries the server URL with each colon sent as %3A and each slash as
        // %2F.
        AppHost.addAccount(main, AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", "N=Bank&p=bank&q=u1&o=kim&m="
                + serverUrl.replace(":", "%3A").replace("/", "%2F")), "2580");
        assertEquals("계정 동기화 성공", ShadowToast.getTextOfLatestToast());

        // An empty token must turn the same account add into a token failure.
        fcm.onNewToken("");
        AppHost.addAccount(main, AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", "N=Bank&p=bank&q=u1&o=kim&m=" + serverUrl), "2580");
        assertEquals("계정 동기화 실패 - token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptPostsTheAccountsCodeAndShowsTheAnswer() {
        // The account's p and q equal the appId and userId that push sends, so accept has a code
        // to post, unlike the shop messages below.
        AppHost.addAccount(main, AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", "N=Bank&p=bank&q=u1&o=kim"), "2580");
        push("bank", serverUrl);
        assertEquals("메시지 응답 성공", answer(R.id.Button_Accept));
        MsgI message = MsgM.getInstance(app).getMsg(0);
        assertTrue(message.getIsAnswer());
        assertEquals(1, message.getIsAccepted());
        assertEquals(View.VISIBLE, noticeRow().findViewById(R.id.message_item_result).getVisibility());
    }

    @Test
    public void failedOrUnansweredPostResetsTheAnswer() throws Exception {
        // Each failure below must leave getIsAnswer false, so the message stays open to answer.
        push("shop", serverUrl); // no account for "shop": the acceptance carries no code
        assertEquals("메시지 응답 실패 - otid", answer(R.id.Button_Accept));
        assertFalse(MsgM.getInstance(app).getMsg(0).getIsAnswer());

        // With the server stopped, cancel's post on the same row fails to connect.
        server.stop(0);
        assertEquals("메시지 응답 실패 - HTTP 연결 실패", answer(R.id.Button_Cancle));
        assertFalse(MsgM.getInstance(app).getMsg(0).getIsAnswer());

        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", exchange -> { // a 200 answer that is not the server's JSON
            // Length 2 is the byte count of "OK" in UTF-8.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        plain.start();
        push("shop", "http://127.0.0.1:" + plain.getAddress().getPort() + "/answer");
        assertTrue(answer(R.id.Button_Cancle).startsWith("메시지 응답 실패 - "));
        assertFalse(MsgM.getInstance(app).getMsg(0).getIsAnswer());
        plain.stop(0);
    }

    @Test
    public void messageOlderThanFiveMinutesIsExpired() {
        push("bank", serverUrl);
        ContentValues old = new ContentValues();
        // 301000 ms is five minutes and one second, just past the limit; with no where clause
        // every stored row gets this time, and refreshMessageList reloads it.
        old.put("receive_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 301000)));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Utils.DATABASE_NAME).getPath(), null, 0);
        db.update("pushmessage", old, null, null);
        db.close();
        MsgM.getInstance(app).refreshMessageList();

        View row = noticeRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_result).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.Button_Accept).getVisibility());
        // performClick runs the listener even though the button is invisible, so the timeout check
        // on click is tested too.
        row.findViewById(R.id.Button_Accept).performClick();
        assertEquals("이미 Timeout된 메시지 입니다", ShadowToast.getTextOfLatestToast());
        assertFalse(MsgM.getInstance(app).getMsg(0).getIsAnswer());
    }

    @Test
    public void removeAllAsksThenEmptiesTheList() {
        push("bank", serverUrl);
        push("shop", serverUrl);
        // Called only to switch the pager to the notice tab.
        noticeRow();
        main.findViewById(R.id.button_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.str_messagebox_data_removeall_message), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle time lets the removal finish before both counts are read.
        AppHost.idle(100);
        assertEquals(0, ((ListView) main.findViewById(R.id.message_list)).getCount());
        assertEquals(0, MsgM.getInstance(app).getCount());
    }
}
