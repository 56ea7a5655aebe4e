/*
 * Status of one invoice as Gson fills it from the GetPaymentStatus JSON; fields missing from the
 * JSON stay null or 0.
 */
package com.cybefen.sdk.entity.paymentstatus;

public final class MFGetPaymentStatusResponse {
    private String invoiceId;
    private String invoiceStatus;
    private double invoiceValue;

    public final String getInvoiceId() {
        return invoiceId;
    }

    public final String getInvoiceStatus() {
        return invoiceStatus;
    }

    public final double getInvoiceValue() {
        return invoiceValue;
    }
}
