/*
 * Lazily builds a cached thread pool and a main-looper Handler on first use; connect runs the
 * blocking request.execute on the pool, then posts the response to the main thread, where
 * isSucceed picks the listener method. Cancelable requests sit in a concurrent set from submission
 * until execute returns, and that set is what onDestroy walks. getResponseObject turns a response
 * into a Yodo1SDKResponse for callers.
 */
package com.drateno.android.ops.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a worker pool and answers each one exactly once, with onSucceed or onFailed,
 * on the main thread. Requests sent with cancelable=true are cancelled by onDestroy (they then
 * end in onFailed).
 */
public class Yodo1HttpManage {

    private static Yodo1HttpManage instance;

    private ExecutorService executor;
    private Handler mainHandler;
    /**
     * Concurrent because connect adds from the caller's thread, workers remove from pool threads
     * and onDestroy iterates, possibly all at once.
     */
    private final Set<Request<String>> cancelable =
            Collections.newSetFromMap(new ConcurrentHashMap<Request<String>, Boolean>());

    private Yodo1HttpManage() {
    }

    public static synchronized Yodo1HttpManage getInstance() {
        if (instance == null) {
            instance = new Yodo1HttpManage();
        }
        return instance;
    }

    /**
     * synchronized so two first calls cannot build two pools; the context is not read, which is
     * why connect can pass null.
     */
    public synchronized void initHttp(Context context) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void connect(final int what, final Request<String> request,
                        final HttpListener<String> listener, final boolean isCancelable) {
        // Lets connect work even when initHttp was never called.
        initHttp(null);
        if (isCancelable) {
            cancelable.add(request);
        }
        YLog.d("Yodo1HttpManage, connect what = " + what + ", url = " + request.url());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = request.execute();
                // Removed before the result is posted, so an onDestroy after this point no longer
                // cancels the request.
                cancelable.remove(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener still runs the request; only the delivery is skipped.
                        if (listener == null) {
                            return;
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            YLog.e("Yodo1HttpManage, request failed, what = " + what + ", code = "
                                    + response.responseCode() + ", " + response.getException());
                            listener.onFailed(what, response);
                        }
                    }
                });
            }
        });
    }

    public Yodo1SDKResponse getResponseObject(int requestType, Response<String> response) {
        if (response == null) {
            // A null response gives a failed result with code 0 and an empty body.
            return new Yodo1SDKResponse(requestType, false, 0);
        }
        Yodo1SDKResponse resp = new Yodo1SDKResponse(requestType, response.isSucceed(),
                response.responseCode(), response.get());
        YLog.d("Yodo1HttpManage, response " + resp);
        return resp;
    }

    public void onDestroy() {
        for (Request<String> request : cancelable) {
            request.cancel();
        }
        // Clearing after the loop also drops requests whose workers are still running; their own
        // remove then finds nothing.
        cancelable.clear();
    }
}
