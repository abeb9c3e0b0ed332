/*
 * Listens to the card payment processor during a PayPal payment. Transaction info triggers a post
 * without card data, using the activity's merchant info, and a null info delivers a failure to the
 * activity at once. Responses are posted through the handler to a ResponseTask. That task either
 * loads the PayPal redirect in the activity's web view or hands a final outcome to
 * PayPalResultTask. The view must be a PayPalActivity. paymentProcessor, handler and responseTask
 * are not set by the constructor and must be assigned before the callbacks that use them run.
 */
package app.paypal;

import android.os.Handler;

import app.auth.ChallengeError;
import app.auth.TransactionResult;
import app.payment.CardPaymentProcessor;
import app.payment.PaymentResultContract;

import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.ui.webview.PayPalActivity;
import eu.nets.pia.ui.webview.base.WebViewActivity;

@Deprecated
public final class PayPalPaymentCallback implements PaymentResultContract.PaymentListener {
    public final PayPalActivityLauncherInput payPalInput;

    public CardPaymentProcessor paymentProcessor;
    public PayPalView view;
    public Handler handler;
    public ResponseTask responseTask;

    @Deprecated
    public PayPalPaymentCallback(final PayPalView view, final PayPalActivityLauncherInput payPalInput) {
        this.view = view;
        this.payPalInput = payPalInput;
    }

    @Override
    public final void onPostCardDataResponse(final PostCardDataResponse response) {
        // Unlike PaymentPresenter, a response that finds no view is dropped, not kept.
        if (view != null) {
            responseTask.response = response;
            handler.post(responseTask);
        }
    }

    @Override
    public final void onTransactionInfo(final TransactionInfo transactionInfo) {
        if (view == null) return;
        // Registration failed: the failure carries the PayPal input's captured error, and the
        // PiaResult carries TRANSACTION_INFO_NULL.
        if (transactionInfo == null) {
            ((PayPalActivity) view).deliverResult(new TransactionResult.Failure<>(
                            ((PayPalActivity) view).registrationCapture, new ChallengeError.UnderlyingError(payPalInput.getCapturedRegistrationError())),
                    new PiaResult(false, new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL)));
        } else
            paymentProcessor.postCardDataRequest(((PayPalActivity) view).merchantInfo, transactionInfo, null, null);
    }

    public final class ResponseTask implements Runnable {
        public PostCardDataResponse response;

        @Override
        public final void run() {
            if (view == null) return;
            ((PayPalActivity) view).setLoading(false);
            // PAYPAL means the user must still go through the redirect, so no result is delivered
            // yet.
            if (response.getStatus() == PostCardDataResponse.Status.PAYPAL) {
                final String redirectHtml = response.getRedirectHtml();
                final String redirectOkUrl = response.getRedirectOkUrl();
                final WebViewActivity webViewActivity = (PayPalActivity) view;
                // The OK URL is stored and the URL watcher enabled before the redirect is loaded.
                webViewActivity.redirectOkUrl = redirectOkUrl;
                webViewActivity.urlWatcher.setWatching(true);
                webViewActivity.webView.loadUrl(redirectHtml);
            } else {
                final PayPalActivity activity = (PayPalActivity) view;
                // Any other status, THREEDSECURE included, is treated as final and delivered on
                // the UI thread.
                activity.runOnUiThread(new PayPalResultTask(activity, response));
            }
        }
    }
}
