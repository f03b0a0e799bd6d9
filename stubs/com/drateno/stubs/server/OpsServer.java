/*
 * Stand-in for the order / user-centre / online-config / analytics server (OPS): a small http
 * server on loopback serving the paths Yodo1OPSBuilder builds. Orders and accounts live in
 * memory and every answer is computed from the request. Each area's endpoints are in their own
 * file: OrderEndpoints, UserCenterEndpoints, ActivationEndpoints, AnalyticsEndpoints,
 * OnlineConfigEndpoints. Replies are JSON with "error_code" (0 = accepted) and "error".
 */
package com.drateno.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OpsServer {

    /** One endpoint: computes the reply from the request. */
    interface Endpoint {
        JSONObject answer(Call call) throws Exception;
    }

    /** What an endpoint reads of a request. */
    static class Call {
        final Map<String, String> query;
        final String body;

        Call(Map<String, String> query, String body) {
            this.query = query;
            this.body = body;
        }

        /** The "data" object of a JSON body ({"data":{...},"sign":...}), or the body itself. */
        JSONObject data() throws Exception {
            JSONObject json = json();
            JSONObject data = json.optJSONObject("data");
            return data != null ? data : json;
        }

        JSONObject json() throws Exception {
            return new JSONObject(body == null || body.isEmpty() ? "{}" : body);
        }

        String sign() throws Exception {
            return json().optString("sign");
        }
    }

    private static HttpServer server;
    private static String baseUrl;

    /** Starts the server on loopback (port 0 = a free port) and returns its base url. */
    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "ops-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            }));
            OrderEndpoints.register();
            UserCenterEndpoints.register();
            ActivationEndpoints.register();
            AnalyticsEndpoints.register();
            OnlineConfigEndpoints.register();
            server.start();
            baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
            return baseUrl;
        } catch (java.io.IOException e) {
            server = null;
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    static void serve(String path, final Endpoint endpoint) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                JSONObject reply;
                try {
                    Call call = new Call(parseQuery(exchange.getRequestURI().getRawQuery()),
                            read(exchange.getRequestBody()));
                    reply = endpoint.answer(call);
                } catch (Exception e) {
                    reply = error(1, "bad request: " + e.getMessage());
                }
                byte[] bytes = reply.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
    }

    static JSONObject ok() {
        try {
            return new JSONObject().put("error_code", 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The signs are lower-case hex MD5 of salt + the signed value; case is not held against them. */
    static boolean signed(String sign, String plain) {
        return sign != null && sign.equalsIgnoreCase(md5(plain));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
