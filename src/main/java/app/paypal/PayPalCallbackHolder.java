package app.paypal;

/**
 * The callback field is public and may be reassigned or null.
 */
public final class PayPalCallbackHolder {
    public PayPalCallback callback;

    public PayPalCallbackHolder(final PayPalCallback callback) {
        this.callback = callback;
    }
}
