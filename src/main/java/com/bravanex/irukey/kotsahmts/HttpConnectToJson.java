/*
 * Sends one JSON POST and returns the response body decoded as UTF-8. The call blocks, and Android
 * throws NetworkOnMainThreadException for network use on the main thread, so callers must run it
 * on a background thread. Each call opens its own connection and disconnects it in finally.
 */
package com.bravanex.irukey.kotsahmts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpConnectToJson {

    // Posts json to url; returns the answer's body, or null when the connection fails or the answer isn't 2xx.
    public String SendPostJson(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The 10-second limits apply to the connect and read phases separately, not to the
            // whole call.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // For example, 204 passes and yields an empty string, while 404 is logged and gives
            // null.
            if (code < 200 || code >= 300) {
                LogWrapper.log("HttpConnectToJson: HTTP " + code + " from " + url);
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // read() returns -1 at the end of the stream. With a non-empty buffer it never
                // returns 0, so the loop ends only at end of stream.
                for (int n; (n = is.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogWrapper.log("HttpConnectToJson: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
