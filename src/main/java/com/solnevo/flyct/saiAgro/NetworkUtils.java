/*
 * Blocking HTTP helpers that return the whole response body as a UTF-8 string: one sends a GET,
 * the other a form-encoded POST, and both read through readBody and disconnect in a finally block.
 * They do network I/O on the calling thread, so callers run them from background tasks. An error
 * status makes getInputStream throw, so callers get an IOException rather than the body.
 */
package com.solnevo.flyct.saiAgro;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class NetworkUtils {

    // GET of the full url; returns the response body.
    public String getResponce(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return readBody(urlConnection);
        } finally {
            urlConnection.disconnect();
        }
    }

    // POST of the pairs as a form (UTF-8); returns the response body.
    public String getNormalResponce(String url, List<NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Each name and value is URL-encoded and pairs are joined with '&', e.g. ("lang","1")
            // and ("a b","x&y") give "lang=1&a+b=x%26y"; a null value becomes "k=".
            form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            form.append('=');
            form.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");

        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count, and it must match the
            // bytes written.
            urlConnection.setFixedLengthStreamingMode(body.length);
            OutputStream out = urlConnection.getOutputStream();
            out.write(body);
            out.close();
            return readBody(urlConnection);
        } finally {
            urlConnection.disconnect();
        }
    }

    private static String readBody(HttpURLConnection urlConnection) throws IOException {
        InputStream in = urlConnection.getInputStream();
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                data.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps a multi-byte character that is
            // split across two reads intact.
            return data.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
