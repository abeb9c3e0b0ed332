/*
 * Action listener whose confirm and cancel handlers both do nothing.
 */
package app.paypal;

import app.mvp.BaseActivity;

public final class EmptyPaymentCallback implements BaseActivity.ActionListener {

    @Override
    public final void onConfirm() {
        // No-op
    }

    @Override
    public final void onCancel() {
        // No-op
    }
}
