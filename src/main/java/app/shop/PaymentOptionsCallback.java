package app.shop;

/**
 * The checkout page's side of the payment options section (PaymentOptionsView): a change of
 * payment option, a COD step that needs the page scrolled down, and the COD verification state
 * that gates the order.
 */
public interface PaymentOptionsCallback {
    void onPaymentChanged();

    void scrollToBottom();

    void setCodVerified(boolean isCodOtpVerify);
}
