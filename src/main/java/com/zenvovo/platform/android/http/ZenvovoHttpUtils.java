/*
 * Sends form-encoded POST requests, each on a new background thread, and delivers the outcome on
 * the main looper. A status below 400 reaches onResponse with the body. A higher status reaches
 * onErrorResponse with the error body, or with a VolleyError when there is no body. An IOException
 * reaches onErrorResponse as a VolleyError. Only one instance is built, from the first context
 * passed.
 */
package com.zenvovo.platform.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvovo.platform.android.http.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/**
 * Form-encoded POST requests, sent off the main thread and answered on it.
 */
public class ZenvovoHttpUtils {

    private static volatile ZenvovoHttpUtils instance = null;
    /**
     * Bound to the main looper, so every callback runs on the main thread, whichever thread called
     * post.
     */
    private final Handler mainHandler;

    private ZenvovoHttpUtils(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Once the instance exists, later contexts are ignored.
     */
    public static ZenvovoHttpUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ZenvovoHttpUtils.class) {
                if (instance == null) {
                    instance = new ZenvovoHttpUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Posts params to url on a thread named after tag. A null value is sent empty.
     */
    public void post(String tag, final String url, final Map<String, String> params, final ZenvovoResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    // Entries are joined with & in the map's own iteration order; for {a="x y",
                    // b=null} the form is a=x+y&b=.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Statuses below 400 read the normal stream and count as success; 400 and
                    // above read the error stream.
                    final int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    // The \A delimiter makes next() return the whole stream. An empty stream gives
                    // "", and a null stream, possible for an error status, gives a null body.
                    Scanner scanner = in == null ? null : new Scanner(in, "UTF-8").useDelimiter("\\A");
                    final String body = scanner == null ? null : scanner.hasNext() ? scanner.next() : "";
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (status < 400) {
                                callback.onResponse(body);
                            } else if (body != null) {
                                callback.onErrorResponse(body);
                            } else {
                                callback.onErrorResponse(new VolleyError(new IOException("HTTP " + status)));
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onErrorResponse(new VolleyError(e));
                        }
                    });
                }
            }
        }, tag).start();
    }
}
