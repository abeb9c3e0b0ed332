package eu.nets.pia.card;

import android.os.Parcelable;

/**
 * Handed in by the SDK's caller: registers a PayPal payment with the merchant.
 */
public interface PayPalActivityLauncherInput {
    void registerPayment(TransactionCallback callback);

    /**
     * The reason that the last registration failed with, or null.
     */
    Parcelable getCapturedRegistrationError();
}
