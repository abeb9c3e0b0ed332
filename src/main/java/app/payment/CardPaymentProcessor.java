/*
 * Registers a payment through one of several sources and reports the resulting transaction info to
 * a single listener. It then posts one of three requests to the payment service as an asynchronous
 * call: card data, a bare transaction, or a transaction with a CVC. The inner callback routes the
 * response back to that same listener. The listener field is the state both paths share.
 * Registration results are dropped while it is null, but the response callback calls it directly,
 * so it must be set before postCardDataRequest. The client is one lazily created shared
 * PaymentClient.
 */
package app.payment;

import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import app.card.CardVariant;
import app.payment.api.PaymentClient;
import app.payment.api.ResponseListener;

import eu.nets.pia.PiaSDK;
import eu.nets.pia.card.CardProcessLauncherInput;
import eu.nets.pia.card.CardScheme;
import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.card.TransactionCallback;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.Card;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.utils.LogUtils;

import java.text.SimpleDateFormat;

import retrofit2.Call;

@Deprecated
public final class CardPaymentProcessor implements PaymentResultContract {
    /**
     * Shared instance from PaymentSdkHolder; its service field builds every request call made
     * here.
     */
    public final PaymentClient client;
    /**
     * One instance serves every post; each request wraps it in a fresh
     * app.payment.api.PostCardDataCallback.
     */
    public final PostCardDataCallback postCardDataCallback;
    /**
     * Receives both registration results and post responses; PaymentPresenter sets itself here
     * from its constructor.
     */
    public PaymentListener listener;

    @Deprecated
    public CardPaymentProcessor() {
        // The int argument is not read by the delegate constructor.
        this(0);
    }

    @Deprecated
    public CardPaymentProcessor(int ignored) {
        // The first construction creates the shared client; later ones reuse it.
        this.client = PaymentSdkHolder.getInstance();
        this.postCardDataCallback = new PostCardDataCallback();
    }

    /**
     * Runnable that asks one source to register a payment and passes the outcome to the outer
     * listener, with null meaning failure. Precedence is card input, then PayPal input, then the
     * SDK's register payment handler, and otherwise a plain null.
     */
    @Deprecated
    public final class RegisterPaymentTask implements Runnable {

        /**
         * Always false for the PayPal constructor.
         */
        public final boolean isRegistration;
        public CardProcessLauncherInput cardInput;
        public PayPalActivityLauncherInput payPalInput;

        @Deprecated
        public RegisterPaymentTask(final Boolean isRegistration, final CardProcessLauncherInput cardInput) {
            // Unboxing the Boolean throws NullPointerException if a null is passed.
            this.isRegistration = isRegistration;
            this.cardInput = cardInput;
        }

        @Deprecated
        public RegisterPaymentTask(final PayPalActivityLauncherInput payPalInput) {
            this.isRegistration = false;
            this.payPalInput = payPalInput;
        }

        @Override
        public final void run() {
            // A task built with a null card input skips the PayPal branch too, since payPalInput
            // is unset, and falls through to the SDK handler.
            if (this.cardInput != null) {
                this.cardInput.registerPayment(isRegistration, new TransactionCallback() {
                    @Override
                    public final void successWithTransactionIDAndRedirectURL(final String transactionId, final Uri redirectURL) {
                        LogUtils.logI("CardPayRedirectURL " + redirectURL);
                        if (listener == null) return;
                        // The listener gets only the id and the redirect as a string; the redirect
                        // is just logged here.
                        listener.onTransactionInfo(new TransactionInfo(transactionId, redirectURL.toString()));
                    }

                    @Override
                    public final void failureWithError(final Parcelable reason) {
                        if (listener == null) return;
                        // The failure reason is not forwarded; PaymentPresenter reads the captured
                        // registration error from the launcher input instead.
                        listener.onTransactionInfo(null);
                    }
                });
            } else if (this.payPalInput != null) {
                // PayPal registration takes no registration flag.
                this.payPalInput.registerPayment(new TransactionCallback() {
                    @Override
                    public final void successWithTransactionIDAndRedirectURL(final String txnId, final Uri payPalRedirect) {
                        LogUtils.logI("PayPalRedirectURL " + payPalRedirect);
                        if (listener == null) return;
                        listener.onTransactionInfo(new TransactionInfo(txnId, payPalRedirect.toString()));
                    }

                    @Override
                    public final void failureWithError(Parcelable failureProps) {
                        if (listener == null) return;
                        listener.onTransactionInfo(null);
                    }
                });
            } else if (PiaSDK.getInstance().getRegisterPaymentHandler() != null) {
                // The handler returns its result directly, on whichever thread runs this task, and
                // a null result is forwarded as is.
                final TransactionInfo result =
                        PiaSDK.getInstance().getRegisterPaymentHandler().doRegisterPaymentRequest(isRegistration);
                if (listener != null) listener.onTransactionInfo(result);
            } else if (listener != null) listener.onTransactionInfo(null);
        }
    }

    /**
     * Chooses the request by input. With a card, postCardData sends its PAN, expiry and security
     * code, and the cvc argument is only logged. Without a card, a non-empty cvc selects
     * postTransactionWithCvc, while null or "" selects postTransaction. For example, card null and
     * cvc "123" takes the CVC request. merchantInfo and transactionInfo are dereferenced on every
     * path, so both must be non-null.
     */
    public final void postCardDataRequest(
            final MerchantInfo merchantInfo, final TransactionInfo transactionInfo,
            final Card card, final String cvc) {
        // the CVC itself is never logged, only a mask of its length
        Log.d("CardPaymentProcessor",
                new StringBuilder("[postCardDataRequest] [card: ").append(card).append("; merchant: ").append(merchantInfo)
                .append("; transactionInfo: ").append(transactionInfo).append("; cvc: ")
                .append(cvc == null ? "null" : "***".concat(cvc.length() == 4 ? "*" : "")).append("]").toString());
        // Each branch assigns both locals exactly once, so the enqueue below always has a call.
        final Call<String> call;
        final app.payment.api.PostCardDataCallback responseCallback;
        // PayPalPaymentCallback takes this path, passing null for both card and cvc.
        if (card == null) {
            if (cvc != null && !cvc.equals("")) {
                call = client.service.postTransactionWithCvc(PiaSDK.platformTag(), transactionInfo.getTransactionId(), cvc,
                        merchantInfo.getMerchantId());
                responseCallback = new app.payment.api.PostCardDataCallback(postCardDataCallback, transactionInfo);
            } else {
                call = client.service.postTransaction(PiaSDK.platformTag(), transactionInfo.getTransactionId(),
                        merchantInfo.getMerchantId());
                responseCallback = new app.payment.api.PostCardDataCallback(postCardDataCallback, transactionInfo);
            }
        } else {
            // Formats the expiry as a two-digit month followed by a two-digit year.
            final String expiryDate = new SimpleDateFormat("MMyy").format(card.getExpiryDate());
            // co-branded Dankort cards are sent with an explicit scheme when that card type is excluded
            final String scheme = card.getPan().startsWith("4571") && CardScheme.Companion.excludesCard(CardVariant.CO_BRANDED_DANKORT)
                    ? "3" : null;
            call = client.service.postCardData(PiaSDK.platformTag(), card.getPan(), expiryDate, card.getSecurityCode(),
                    transactionInfo.getTransactionId(), merchantInfo.getMerchantId(), scheme);
            responseCallback = new app.payment.api.PostCardDataCallback(postCardDataCallback, transactionInfo);
        }
        // Asynchronous; the response reaches the listener through responseCallback and then
        // postCardDataCallback.
        call.enqueue(responseCallback);
    }

    public final void setListener(final PaymentListener listener) {
        this.listener = listener;
    }

    public final class PostCardDataCallback implements ResponseListener<PostCardDataResponse> {
        @Override
        public final void onResponse(final PostCardDataResponse response) {
            // No null check here, unlike the registration callbacks.
            listener.onPostCardDataResponse(response);
        }
    }

    /**
     * Lazy holder: the first call creates the PaymentClient stored in its static field, and later
     * calls return that same object.
     */
    public static final class PaymentSdkHolder {

        public static PaymentClient getInstance() {
            if (PaymentClient.instance == null) {
                PaymentClient.instance = new PaymentClient();
            }
            return PaymentClient.instance;
        }
    }
}
