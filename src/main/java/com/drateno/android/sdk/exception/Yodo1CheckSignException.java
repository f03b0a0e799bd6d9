package com.drateno.android.sdk.exception;

/**
 * Thrown when the app's signature is not in the config list check_sign.
 */
public class Yodo1CheckSignException extends Exception {

    /**
     * The message is fixed and does not include the signature found.
     */
    public Yodo1CheckSignException() {
        super("The app signature is not in check_sign");
    }
}
