/*
 * Sends one blocking HTTP request and returns the whole response body decoded as UTF-8. Params are
 * form-encoded once and then placed by method: appended to the url for anything but POST, or
 * written as an application/x-www-form-urlencoded body for POST. The connection is always
 * disconnected before returning or throwing.
 */
package com.velmefen.vr.util;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {

    /** GET 把参数拼在地址后, POST 作为表单提交; 返回响应内容 */
    public static String request(String url, String method, Bundle params) throws IOException {
        // Keys and values are URL-encoded as UTF-8 and joined with '&'; for example, code="a b&c"
        // becomes code=a+b%26c. params must not be null, and a null value is sent as the text
        // "null" because of String.valueOf.
        StringBuilder query = new StringBuilder();
        for (String key : params.keySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        // The match is exact and case-sensitive, so only "POST" sends a body; "post" or "GET" put
        // the params in the query instead.
        boolean post = "POST".equals(method);
        // With no params, a non-POST request uses the url exactly as given, with no trailing "?".
        HttpURLConnection connection = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
        try {
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(query.toString().getBytes("UTF-8"));
                }
            }
            // HttpURLConnection throws an IOException here for error statuses such as 404 or 500,
            // so the caller gets an exception instead of the error body.
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buff = new byte[4096];
                int len;
                while ((len = input.read(buff)) != -1) {
                    body.write(buff, 0, len);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on both success and failure, so every call uses up its connection.
            connection.disconnect();
        }
    }
}
