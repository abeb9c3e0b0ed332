/*
 * Converts a final post response into a TransactionResult and a PiaResult and delivers both to the
 * PayPal activity. SUCCESS yields a Success built with the activity's registration capture. Every
 * other status yields a Failure wrapping the response's terminal request error, paired with a
 * false PiaResult carrying the response's error.
 */
package app.paypal;

import android.util.Pair;

import app.auth.AuthResult;
import app.auth.ChallengeError;
import app.auth.TransactionResult;

import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.ui.webview.PayPalActivity;

public final class PayPalResultTask implements Runnable {
    public final PayPalActivity activity;
    public final PostCardDataResponse response;

    public PayPalResultTask(final PayPalActivity activity, final PostCardDataResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        // The pair only groups the two values passed to deliverResult.
        final Pair<TransactionResult, PiaResult> result;
        if (response.getStatus() == PostCardDataResponse.Status.SUCCESS) {
            result = Pair.<TransactionResult, PiaResult>create(new TransactionResult.Success(activity.registrationCapture), new PiaResult(true));
            activity.deliverResult(result.first, result.second);
        } else {
            // The terminal request error is wrapped as a ChallengeError so it can travel inside
            // the Failure.
            final AuthResult terminalError = response.getTerminalRequestError();
            final ChallengeError.TerminalRequest<?> challengeError = new ChallengeError.TerminalRequest<>(terminalError);
            result = Pair.<TransactionResult, PiaResult>create(
                    new TransactionResult.Failure<>(activity.registrationCapture, challengeError),
                    new PiaResult(false, response.getError()));
            activity.deliverResult(result.first, result.second);
        }
    }
}
