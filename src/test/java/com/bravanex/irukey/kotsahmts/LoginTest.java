/*
 * Tests the login paths that send an account's current code. They cover HttpConnectToJson's POST
 * against a loopback server, the PC login that posts the code to a scanned page URL, and the
 * mobile login, where a row's long press opens a javascript: URL that posts the code to the
 * account's m= URL. Each route goes through Passlock with passcode 1234 and lands on the main
 * screen, which does the sending. The code may turn over between reading and sending, so a sent
 * code passes if it equals the value read just before or just after.
 */
package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Request bodies, each prefixed by its Content-Type, are added on the server's thread and read
     * on the test thread, hence the thread-safe list.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String codeBefore;

    /** A loopback server that keeps what it is sent and answers status with body. */
    private String serve(int status, String body) throws IOException {
        // Port 0 lets the system pick a free port; context "/" matches every path, so the returned
        // /login URL is served too.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count, so non-ASCII bodies are sent
            // whole.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
    }

    @After
    public void tearDown() {
        // Stops the server that the test started last.
        if (server != null) server.stop(0);
    }

    @Test
    public void sendPostJsonReturnsTheBodyOnlyFor2xxAnswers() throws IOException {
        String url = serve(200, "{\"output\":\"SUCCESS\"}");
        // A 200 answer's body comes back as is; the recorded request shows JSON with a UTF-8
        // charset and its non-ASCII value intact.
        assertEquals("{\"output\":\"SUCCESS\"}", new HttpConnectToJson().SendPostJson(url, "{\"code\":\"한글\"}"));
        assertEquals("application/json; charset=UTF-8 {\"code\":\"한글\"}", bodies.get(0));
        server.stop(0);

        url = serve(500, "{\"output\":\"FAIL\"}");
        // A 500 answer yields null even though it carries a body.
        assertNull(new HttpConnectToJson().SendPostJson(url, "{}"));
        server.stop(0);

        // The stopped server's URL now refuses the connection, and that failure also yields null
        // rather than an exception.
        assertNull(new HttpConnectToJson().SendPostJson(url, "{}")); // refused
    }

    /**
     * Adds one account made for PIN 2580 with the given QR parameters, then starts Passlock
     * directly in the given mode for row 0; after 1234, Passlock opens the main screen, which
     * carries out that mode.
     */
    private MainActivity loginRoute(int mode, String qrParams) {
        MainActivity main = AppHost.firstRun();
        AppHost.addAccount(main, AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", qrParams), "2580");
        codeBefore = AccM.getInstance(app).getRid(0);
        Passlock passlock = (Passlock) AppHost.start(new Intent(app, Passlock.class)
                .putExtra(Passlock.MODE, mode).putExtra(Passlock.ENTER_ITEM_POSITION, 0));
        AppHost.type(passlock, "1234");
        return (MainActivity) AppHost.follow(passlock);
    }

    @Test
    public void pcLoginPostsTheCurrentCodeToTheScannedPage() throws IOException {
        String page = serve(200, "{\"output\":\"SUCCESS\"}");
        MainActivity main = loginRoute(Passlock.MODE_ENTER_WITH_POSITION_PC, "N=Bank");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // 31338 marks the PC-login scan, apart from the add scan's 31337.
        assertEquals(31338, started.requestCode);
        Intent scan = started.intent;
        String before = AccM.getInstance(app).getRid(0);
        // The scan result is the loopback page URL; the main screen posts the code there in the
        // background, so the test waits until the server has recorded a body.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", page));
        AppHost.waitFor(() -> !bodies.isEmpty());
        String after = AccM.getInstance(app).getRid(0);
        String body = bodies.get(0);
        assertTrue(body, body.endsWith("{\"code\":\"" + before + "\"}") || body.endsWith("{\"code\":\"" + after + "\"}"));

        // With the server gone, the same scan must end in the login-error toast; the count taken
        // first lets the wait detect the new toast.
        server.stop(0);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", page));
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(app.getString(R.string.str_context_menu_login_error_url), ShadowToast.getTextOfLatestToast());
    }

    /** A long press on the main screen's row, then the passcode: the main screen that Passlock opens. */
    private static MainActivity longPressThenPasscode(MainActivity main, int position) {
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(AppHost.accountRow(main, position).performLongClick());
        Passlock passlock = (Passlock) AppHost.follow(main);
        assertEquals(Passlock.MODE_ENTER_WITH_POSITION_MOBILE, passlock.getIntent().getIntExtra(Passlock.MODE, 0));
        AppHost.type(passlock, "1234");
        return (MainActivity) AppHost.follow(passlock);
    }

    @Test
    public void mobileLoginFromARowsLongPressPostsTheCurrentCodeToTheAccountsUrlOrSaysThereIsNone() {
        MainActivity main = AppHost.firstRun();
        // m= holds the URL-encoded mobile login URL, and the script must show it decoded.
        AppHost.addAccount(main, AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", "N=Bank&m=https%3A%2F%2Fm.bank.example%2Flogin"), "2580");
        // This second account has no m= parameter, so it has no login URL.
        AppHost.addAccount(main, AppHost.qr("1470", "MFRGGZDFMZTWQ2LK", "N=Mail&p=mail&q=u2"), "1470");
        codeBefore = AccM.getInstance(app).getRid(0);
        // The main screen answers with an ACTION_VIEW intent whose data is a javascript: URL that
        // builds and posts a form with the code.
        Intent view = shadowOf(longPressThenPasscode(main, 0)).getNextStartedActivity();
        String after = AccM.getInstance(app).getRid(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String script = view.getData().toString();
        assertTrue(script, script.startsWith("javascript:var to = 'https://m.bank.example/login';"));
        assertTrue(script, script.contains("var p = {\"code\":\"" + codeBefore + "\"}")
                || script.contains("var p = {\"code\":\"" + after + "\"}"));
        assertTrue(script, script.contains("myForm.method='post'"));

        MainActivity noUrl = longPressThenPasscode(main, 1);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.str_context_menu_login_not_found_url))); // the syncs' toasts may come later
        // Drains every remaining started intent, so that a VIEW intent anywhere among them fails
        // the test.
        for (Intent next; (next = shadowOf(noUrl).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, next.getAction()); // only the scanner's intents the test answered before
        }
    }
}
