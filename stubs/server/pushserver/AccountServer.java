/*
 * Stand-in for the account/push server that the app posts to, which can't be had
 * here. Run with the JDK alone: java stubs/server/pushserver/AccountServer.java PORT
 * It listens on the loopback address only, prints each request it takes and
 * answers from what it receives: a token registration (userid, username, appid,
 * token), a message answer (acceptYn, pusherCode, and for an acceptance otid, the
 * account's code) or a PC login (code) gets {"output":"SUCCESS"}; one with a
 * missing or empty field gets {"output":"FAIL","msg":"<field>"}.
 */
package pushserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountServer {
    private static final String[][] KINDS = {
            {"token", "userid", "username", "appid", "token"},
            {"pusherCode", "acceptYn", "pusherCode"},
            {"code", "code"},
    };

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback address (port 0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] answer = answer(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        return server;
    }

    static String answer(String body) {
        for (String[] kind : KINDS) {
            if (field(body, kind[0]) == null) {
                continue;
            }
            for (int i = 1; i < kind.length; i++) {
                String value = field(body, kind[i]);
                if (value == null || value.isEmpty()) {
                    return "{\"output\":\"FAIL\",\"msg\":\"" + kind[i] + "\"}";
                }
            }
            if ("true".equals(field(body, "acceptYn")) && (field(body, "otid") == null || field(body, "otid").isEmpty())) {
                return "{\"output\":\"FAIL\",\"msg\":\"otid\"}";
            }
            return "{\"output\":\"SUCCESS\"}";
        }
        return "{\"output\":\"FAIL\",\"msg\":\"request\"}";
    }

    /** The value of a top-level JSON field (string, boolean or number), "" when empty, null when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|true|false|-?\\d+)").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }
}
