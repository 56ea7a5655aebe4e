/*
 * Holds merchant and gateway settings for Google Pay and builds the allowed payment methods as
 * nested immutable lists and maps, which serialize to the Google Pay PaymentMethod JSON shape.
 */
package com.cybefen.sdk.entity.googlepay;

import java.util.List;
import java.util.Map;

public final class GooglePayRequest {
    private final String merchantId;
    private final String merchantName;
    private final String countryCode;
    private final String gateway;
    private final String gatewayMerchantId;

    public GooglePayRequest(String merchantId, String merchantName, String countryCode,
            String gateway, String gatewayMerchantId) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.countryCode = countryCode;
        this.gateway = gateway;
        this.gatewayMerchantId = gatewayMerchantId;
    }

    /** One CARD method, tokenized by the request's payment gateway. */
    public final List<Map<String, Object>> getAllowedPaymentMethods() {
        // Map.of and List.of throw NullPointerException on a null element, so a null gateway or
        // gatewayMerchantId fails here; the structure is rebuilt on every call and can't be
        // modified.
        return List.of(Map.of(
                "type", "CARD",
                "parameters", Map.of(
                        "allowedAuthMethods", List.of("PAN_ONLY", "CRYPTOGRAM_3DS"),
                        "allowedCardNetworks", List.of("AMEX", "MASTERCARD", "VISA")),
                "tokenizationSpecification", Map.of(
                        "type", "PAYMENT_GATEWAY",
                        "parameters", Map.of("gateway", gateway, "gatewayMerchantId", gatewayMerchantId))));
    }
}
