package com.drateno.nohttp.rest;

/**
 * What came back for a request: the body (null when nothing was read), the http status (0 when
 * the server was not reached) and the exception that stopped it, if any.
 */
public class Response<T> {

    private final T body;
    private final int responseCode;
    private final Exception exception;

    public Response(T body, int responseCode, Exception exception) {
        this.body = body;
        this.responseCode = responseCode;
        this.exception = exception;
    }

    public T get() {
        return body;
    }

    public int responseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }

    /** The server answered with a 2xx status. */
    public boolean isSucceed() {
        // Code 0, redirects and 4xx or 5xx answers are all failures, even when a body was read.
        return exception == null && responseCode >= 200 && responseCode < 300;
    }
}
