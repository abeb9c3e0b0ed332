/*
 * Drives a card payment between the processor and a PaymentView. When registration yields
 * transaction info, it posts card data using the merchant, card and CVC read from the view. A
 * missing transaction info becomes an error on the view. Post responses are handed to the main
 * thread through a Handler and become a 3-D Secure start, a success, or an error. A response that
 * finds no view is kept in pendingResponse and replayed by attachView.
 */
package app.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import app.auth.ChallengeError;
import app.mvp.LifecycleView;
import app.mvp.Presenter;

import eu.nets.pia.card.CardProcessLauncherInput;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;

@Deprecated
public final class PaymentPresenter implements Presenter, PaymentResultContract.PaymentListener {
    /**
     * Read only to fetch the captured registration error when registration fails.
     */
    public final CardProcessLauncherInput cardInput;

    /**
     * Declared as the contract but cast back in onTransactionInfo; the constructor accepts only
     * CardPaymentProcessor, so the cast holds.
     */
    public final PaymentResultContract cardProcessor;
    public PaymentView view;
    /**
     * Bound to the main looper, so ResponseTask runs on the UI thread whatever thread delivers the
     * response.
     */
    public final Handler handler;
    /**
     * One reused task; its response field holds the most recently posted response.
     */
    public final ResponseTask responseTask;
    /**
     * Non-null while a response waits for a view; ResponseTask clears it once handled.
     */
    public PostCardDataResponse pendingResponse;

    @Deprecated
    public PaymentPresenter(final PaymentView view,
                            final CardPaymentProcessor cardProcessor,
                            final CardProcessLauncherInput cardProcessLauncherInput) {
        this.cardInput = cardProcessLauncherInput;
        this.view = view;
        this.cardProcessor = cardProcessor;
        this.handler = new Handler(Looper.getMainLooper());
        this.responseTask = new ResponseTask(cardProcessLauncherInput);
        cardProcessor.setListener(this);
    }

    @Override
    public final void onPostCardDataResponse(final PostCardDataResponse response) {
        // With a view, the response is posted to the main thread; without one, it is parked for
        // attachView.
        if (view != null) {
            responseTask.response = response;
            handler.post(responseTask);
        } else {
            pendingResponse = response;
        }
    }

    @Override
    public final void detachView() {
        // The null check makes a repeated detach do nothing.
        if (view != null) {
            view.hideProgress();
            view = null;
        }

    }

    @Override
    public final void start() {

    }

    @Override
    public final void attachView(final LifecycleView lifeView) {
        // Throws ClassCastException if the attached view is not a PaymentView.
        view = (PaymentView) lifeView;
        if (pendingResponse != null) {
            // The replay takes the normal path, so it is still posted to the main thread rather
            // than handled inline.
            onPostCardDataResponse(pendingResponse);
        }
    }

    @Override
    public final void onTransactionInfo(final TransactionInfo transactionInfo) {
        if (view == null) return;
        if (transactionInfo == null) {
            // With no card input, the wrapped underlying error is null.
            final Parcelable error = cardInput == null ? null : cardInput.getCapturedRegistrationError();
            view.showError(new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL), new ChallengeError.UnderlyingError(error));
        } else
            ((CardPaymentProcessor) cardProcessor).postCardDataRequest(view.getMerchantInfo(), transactionInfo, view.getCard(), view.getCvc());
    }

    /**
     * Applies a post response to the view on the main thread. The view is checked again here
     * because it may detach between the post and the run.
     */
    public final class ResponseTask implements Runnable {

        public final CardProcessLauncherInput cardInput;

        public PostCardDataResponse response;

        public ResponseTask(final CardProcessLauncherInput cardInput) {
            this.cardInput = cardInput;
        }

        @Override
        public final void run() {
            // If the view detached after the post, the response is kept for the next attachView.
            if (view == null) {
                pendingResponse = response;
                return;
            }
            view.hideProgress();

            final boolean isSuccess;
            final PiaResult result;

            // 3-D Secure is not a final outcome, so no PiaResult is built and the view takes over
            // with the redirect.
            if (response.getStatus() == PostCardDataResponse.Status.THREEDSECURE) {
                view.start3DSecure(
                        response.getRedirectHtml(),
                        response.getRedirectOkUrl(),
                        response.getRedirectCancelUrl());
            } else {
                // Any status other than SUCCESS and THREEDSECURE counts as a failure.
                isSuccess = response.getStatus() == PostCardDataResponse.Status.SUCCESS;
                result = new PiaResult(isSuccess);
                final PiaError error = response.getError();
                result.setError(error);
                if (isSuccess)
                    view.onPaymentSuccess();
                else {
                    // Wraps the response's terminal request error so the view gets it alongside
                    // the PiaError.
                    final ChallengeError.TerminalRequest<?> terminalRequestError = new ChallengeError.TerminalRequest<>(response.getTerminalRequestError());
                    view.showError(error, terminalRequestError);
                }
            }
            // Cleared on both branches so a later attachView does not replay a handled response.
            pendingResponse = null;
        }
    }
}
