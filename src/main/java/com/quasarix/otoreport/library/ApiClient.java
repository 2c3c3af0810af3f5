/*
 * Builds a URL-encoded form body from the given map, posts it with fixed-length streaming and
 * equal connect and read timeouts, and parses the whole reply body as one JSON object. Every
 * failure, from encoding to a body that is not JSON, is printed and returned as null, and once
 * opened the connection is disconnected on every path.
 */
package com.quasarix.otoreport.library;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a form POST and reads the reply as one JSON object.
 */
public class ApiClient {
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /** Returns the parsed reply, or null when the server cannot be reached or the reply is not JSON. */
    public JSONObject post(String url, HashMap params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // An ampersand goes before every pair but the first, e.g. a=1 and b="x y" give
                // a=1&b=x+y; pair order follows the map's iteration order.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                body.append('=');
                // A null value is sent as an empty field, so key k with null becomes k=.
                body.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body length is known in advance, so the body streams without buffering and its
            // Content-Length matches data.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // getInputStream throws for HTTP error statuses, which ends in the null return.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 after the whole body is read; a body that is not one JSON object
            // throws and the method returns null.
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
