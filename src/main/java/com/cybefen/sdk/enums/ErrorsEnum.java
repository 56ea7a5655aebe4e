/*
 * The codes are negative, so an MFError raised by the SDK itself can't be mistaken for one
 * carrying an HTTP status.
 */
package com.cybefen.sdk.enums;

// The SDK's own error codes; a gateway's refusal carries its HTTP status.
public enum ErrorsEnum {
    EMBEDDED_PAYMENT_ERROR(-1),
    NETWORK_ERROR(-2);

    private final int statusCode;

    ErrorsEnum(int statusCode) {
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
