/*
 * Sends blocking HTTP GET and form-encoded POST requests and returns the response body decoded as
 * UTF-8. Both public methods go through open, which only sets 30-second connect and read timeouts
 * without connecting. Both then end in read, which drains the stream and disconnects even when
 * reading throws.
 */
package com.selvaria.mobrecharge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class CustomHttpClient {

    private static final int TIMEOUT_MILLISEC = 30 * 1000;

    // Performs an HTTP GET request and returns the body as text
    public static String executeHttpGet(String url) throws Exception {
        // Only spaces are escaped here, so the caller must already have encoded any other
        // character that is not legal in a URL.
        return read(open(url.replace(" ", "%20")));
    }

    // Performs an HTTP POST request with the parameters as a form and returns the body as text
    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        // Joins name=value pairs with '&' and URL-encodes each side: ("a b", "x&y") becomes
        // "a+b=x%26y", and a null value gives "name=".
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : postParameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(url);
        // The method, output flag and content type must be set before getOutputStream, because
        // that call opens the connection and later changes throw IllegalStateException.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return read(connection);
    }

    // Opens the connection with both timeouts set before it connects
    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLISEC);
        connection.setReadTimeout(TIMEOUT_MILLISEC);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try {
            // For an error status such as 404, getInputStream throws, so the caller gets an
            // exception rather than the error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
