/*
 * Checked exception pairing a message with a status code, either an HTTP status or a negative
 * ErrorsEnum code.
 */
package com.cybefen.sdk.entity;

public final class MFError extends Exception {
    private final int statusCode;

    public MFError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
