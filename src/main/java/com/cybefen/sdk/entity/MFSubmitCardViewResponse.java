/*
 * Immutable pair of card brand and session id; the bridge test reads the session id back after the
 * page validates a card.
 */
package com.cybefen.sdk.entity;

public final class MFSubmitCardViewResponse {
    private final String cardBrand;
    private final String sessionId;

    public MFSubmitCardViewResponse(String cardBrand, String sessionId) {
        this.cardBrand = cardBrand;
        this.sessionId = sessionId;
    }

    public final String getCardBrand() {
        return cardBrand;
    }

    public final String getSessionId() {
        return sessionId;
    }
}
