package com.drateno.android.ops.net;

/**
 * Result of one OPS request. isSuccess() means the server answered; the callers read the
 * answer's own error_code from getResponseString(), which is "" when nothing came back.
 */
public class Yodo1SDKResponse {

    private final int requestType;
    private final boolean success;
    // the http status of the answer, or the SDK's own code (10104: no network permission)
    private final int errorCode;
    /**
     * Starts as "" and null is never stored, so getResponseString never returns null.
     */
    private String responseString = "";

    public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
        this.requestType = requestType;
        this.success = success;
        this.errorCode = errorCode;
    }

    /**
     * Package-private, so only this package builds responses that carry a body.
     */
    Yodo1SDKResponse(int requestType, boolean success, int errorCode, String responseString) {
        this(requestType, success, errorCode);
        if (responseString != null) {
            this.responseString = responseString;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseString() {
        return responseString;
    }

    /**
     * Includes the whole body, so log lines carry whatever the server sent.
     */
    @Override
    public String toString() {
        return "type = " + requestType + ", success = " + success + ", code = " + errorCode + ", body = " + responseString;
    }
}
