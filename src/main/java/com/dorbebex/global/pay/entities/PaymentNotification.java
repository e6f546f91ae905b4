/*
 * Wraps a single boolean flag, given at construction and changeable through its setter; the class
 * has no other state or behaviour.
 */
package com.dorbebex.global.pay.entities;

public class PaymentNotification {

    private boolean shouldFinishPayment;

    public PaymentNotification(boolean shouldFinishPayment) {
        this.shouldFinishPayment = shouldFinishPayment;
    }

    public boolean isShouldFinishPayment() {
        return shouldFinishPayment;
    }

    public void setShouldFinishPayment(boolean shouldFinishPayment) {
        this.shouldFinishPayment = shouldFinishPayment;
    }
}
