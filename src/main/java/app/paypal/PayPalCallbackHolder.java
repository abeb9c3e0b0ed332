/*
 * Mutable wrapper holding one PayPal payment callback in a public field.
 */
package app.paypal;

public final class PayPalCallbackHolder {
    public PayPalPaymentCallback callback;

    public PayPalCallbackHolder(final PayPalPaymentCallback callback) {
        this.callback = callback;
    }
}
