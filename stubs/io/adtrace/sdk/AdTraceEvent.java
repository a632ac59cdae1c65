/*
 * Stand-in for the AdTrace ad-tracking SDK's event class (the real SDK can't be had here).
 * It only holds the event token and the order id that the app sets.
 */
package io.adtrace.sdk;

public class AdTraceEvent {

    private final String token;
    private String orderId;

    public AdTraceEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
