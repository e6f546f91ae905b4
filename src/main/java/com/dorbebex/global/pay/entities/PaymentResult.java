/*
 * Mutable holder for a single flag saying whether a payment succeeded, given at construction and
 * changeable later.
 */
package com.dorbebex.global.pay.entities;

public class PaymentResult {

    private boolean isPaymentSuccess;

    public PaymentResult(boolean isPaymentSuccess) {
        this.isPaymentSuccess = isPaymentSuccess;
    }

    public boolean isPaymentSuccess() {
        return isPaymentSuccess;
    }

    public void setPaymentSuccess(boolean paymentSuccess) {
        isPaymentSuccess = paymentSuccess;
    }
}
