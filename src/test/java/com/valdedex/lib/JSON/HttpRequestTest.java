/*
 * Checks how HttpRequest sends its parameters. The GET test runs a local HttpServer whose handler
 * sends back the raw query, then checks that both parameters arrive in order and that the value's
 * spaces and ampersand survive encoding. The POST test needs no server: it writes the multipart
 * body to memory and checks that non-ASCII characters come through as UTF-8.
 */
package com.valdedex.lib.JSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valdedex.metrotv.Wait;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test public void getParameterValuesReachTheServerAsWritten() throws Exception {
        // Port 0 takes any free port, and backlog 0 uses the system default; the port is read back
        // when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cari", ex -> { // answers with the query as it came
            // getRawQuery keeps the percent-encoding, so the test sees the query exactly as it was
            // sent.
            byte[] body = ex.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        try {
            // A one-element array lets the callback lambda store the result, since a captured
            // local must be effectively final.
            Object[] answer = new Object[1];
            HttpRequest<Object> get = new HttpRequest<>("http://127.0.0.1:" + server.getAddress().getPort() + "/cari", RequesMode.GetRaw, result -> answer[0] = result, null);
            get.addParameter("key", "banjir & rob");
            get.addParameter("page", "2");
            get.execute(RuntimeEnvironment.getApplication());
            assertTrue(Wait.until(() -> answer[0] != null));
            // An unencoded & inside the value would split into three pairs: "key=banjir ", " rob"
            // and "page=2".
            String[] pairs = ((String) answer[0]).split("&");
            assertEquals(2, pairs.length);
            // URLDecoder turns both "+" and "%20" back into spaces, and "%26" back into "&".
            assertEquals("key=banjir & rob", URLDecoder.decode(pairs[0], "UTF-8"));
            assertEquals("page=2", pairs[1]);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test public void postParametersKeepTheirCharacters() throws Exception {
        // Nothing listens at this URL, and the request is never executed; only the multipart body
        // built by addParameter is read.
        HttpRequest<Object> post = new HttpRequest<>("http://127.0.0.1/kirim", RequesMode.PostRaw, result -> {}, null);
        post.addParameter("komentar", "Cuaca cerah, suhu 30°C");
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        post.multipartContent.writeTo(sent);
        // "°" is two bytes in UTF-8, so the text only matches if it was written and decoded as
        // UTF-8.
        assertTrue(sent.toString("UTF-8"), sent.toString("UTF-8").contains("Cuaca cerah, suhu 30°C"));
    }
}
