/*
 * Request body for ExecutePayment, which Gson writes from these fields; an unset session id is
 * left out of the JSON, since Gson skips nulls by default.
 */
package com.cybefen.sdk.entity.executepayment;

public final class MFExecutePaymentRequest {
    private final double invoiceValue;
    private String sessionId;

    public MFExecutePaymentRequest(double invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
