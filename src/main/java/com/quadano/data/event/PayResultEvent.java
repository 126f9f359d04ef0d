package com.quadano.data.event;

/**
 * Posted on EventBus when a payment attempt ends.
 */
public class PayResultEvent {
    private final boolean paid;
    private final String message;

    public PayResultEvent(boolean paid, String message) {
        this.paid = paid;
        this.message = message;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getMessage() {
        return message;
    }
}
