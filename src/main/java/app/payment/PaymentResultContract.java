/*
 * Callback contract through which the card payment processor reports registration results and post
 * responses to its listener.
 */
package app.payment;

import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;

@Deprecated
public interface PaymentResultContract {
    public interface PaymentListener {
        void onPostCardDataResponse(PostCardDataResponse response);
        void onTransactionInfo(TransactionInfo transactionInfo);
    }
}
