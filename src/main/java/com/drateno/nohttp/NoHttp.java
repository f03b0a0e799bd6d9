package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;

/**
 * Entry point of the small http layer: builds requests that Yodo1HttpManage runs.
 */
public class NoHttp {

    /**
     * GET is the default; the body is read as a String.
     */
    public static Request<String> createStringRequest(String url) {
        return new Request<String>(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }
}
