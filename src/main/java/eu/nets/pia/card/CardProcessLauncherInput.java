package eu.nets.pia.card;

import android.os.Parcelable;

/**
 * Handed in by the SDK's caller: registers a card payment with the merchant.
 */
public interface CardProcessLauncherInput {
    void registerPayment(boolean isRegistration, TransactionCallback callback);

    /**
     * The reason that the last registration failed with, or null.
     */
    Parcelable getCapturedRegistrationError();
}
