package com.raldera.mehendidesigns;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Posts form fields to the web service and parses its reply.
 */
public class geturl {

    /**
     * POSTs params form-encoded (UTF-8) to url and returns the reply as a JSONObject, or null when
     * the request or the parse fails.
     */
    public JSONObject makeHttpRequestpost(String url, ArrayList<param> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (param p : params) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return new JSONObject(scanner.hasNext() ? scanner.next() : "");
            }
        } catch (Exception e) {
            Log.e("geturl", "request to " + url + " failed", e);
            return null;
        }
    }
}
