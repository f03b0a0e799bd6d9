/*
 * Reports an outcome as a ResultCode plus message; value() gives its number: Failed 0, Success 1,
 * Cancel 2.
 */
package com.drateno.sdk.adapter.callback;

public interface Yodo1ResultCallback {

    enum ResultCode {
        Success(1),
        Failed(0),
        Cancel(2);

        private final int value;

        ResultCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    void onResult(ResultCode resultCode, String msg);
}
