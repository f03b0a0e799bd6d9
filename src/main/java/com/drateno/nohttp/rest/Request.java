/*
 * Runs one HTTP call on HttpURLConnection and turns every outcome into a Response instead of an
 * exception. Callers fill it with add or setDefineRequestBody and then call execute, which blocks
 * the calling thread; cancel may come from another thread and closes the live connection.
 */
package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An http request over HttpURLConnection. The body is either the one set with
 * setDefineRequestBody or the form fields given with add; GET sends neither.
 */
public class Request<T> {

    /**
     * Ten seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private String body;
    private String contentType;
    /**
     * Volatile because cancel runs on another thread than execute; a cancel before execute makes
     * execute fail at once.
     */
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public String url() {
        return url;
    }

    /**
     * Disconnecting a connection that execute is using makes its blocking read or write throw,
     * which execute returns as a Response with status 0.
     */
    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** Runs the request on the calling thread; never throws. */
    @SuppressWarnings("unchecked")
    public Response<T> execute() {
        HttpURLConnection conn = null;
        try {
            if (canceled) {
                throw new java.io.IOException("canceled");
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Published so cancel can reach this connection while it is in use.
            connection = conn;
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (method == RequestMethod.POST) {
                String out = body;
                String type = contentType;
                // With no custom body the fields are URL-encoded in the order they were added, a
                // null value as empty; a=1 and b=null give a=1&b=.
                if (out == null) {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    out = form.toString();
                    type = "application/x-www-form-urlencoded;charset=UTF-8";
                }
                byte[] bytes = out.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                // The exact byte length is known, so the body is streamed with a Content-Length
                // header instead of being buffered.
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream os = conn.getOutputStream();
                os.write(bytes);
                os.close();
            }
            int code = conn.getResponseCode();
            // 4xx and 5xx bodies come from the error stream, which can be null, leaving the text
            // null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = null;
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
                // Decoded as UTF-8 whatever charset the server declares.
                text = buf.toString("UTF-8");
            }
            // Unchecked cast: the body is always a String or null, so T has to be String.
            return new Response<T>((T) text, code, null);
        } catch (Exception e) {
            return new Response<T>(null, 0, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
