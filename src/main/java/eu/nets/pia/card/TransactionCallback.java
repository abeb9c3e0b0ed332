package eu.nets.pia.card;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Receives the outcome of registering a payment with the merchant.
 */
public interface TransactionCallback {
    void successWithTransactionIDAndRedirectURL(String transactionId, Uri redirectUrl);

    void failureWithError(Parcelable reason);
}
