package app.paypal;

import app.mvp.LifecycleView;

/**
 * The screen that PayPalPaymentCallback reports to.
 */
public interface PayPalView extends LifecycleView {
}
