/*
 * Runs a JDK HttpServer on loopback that echoes the request method, the raw query and the body,
 * separated by spaces. Against it, GET must carry the encoded params in the query with an empty
 * body, and POST must carry them in the body with no query.
 */
package com.velmefen.vr.util;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void getSendsAQueryAndPostAFormBody() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the url is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sns";
            Bundle params = new Bundle();
            params.putString("code", "a b&c");
            // "a b&c" is encoded to a+b%26c; because a GET has no body, the echo ends with a
            // space.
            assertEquals("GET code=a+b%26c ", HttpUtils.request(url, "GET", params));
            // The POST url has no query, so getRawQuery returns null and the echo prints "null"
            // before the body.
            assertEquals("POST null code=a+b%26c", HttpUtils.request(url, "POST", params));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
