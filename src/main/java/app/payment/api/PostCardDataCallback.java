/*
 * Turns the raw outcome of a card-data post into one PostCardDataResponse and hands it to the
 * listener, exactly once for each call of onFailure or onResponse. A successful body starts a 3-D
 * Secure step, while a 302 redirect is sorted into an express-checkout hand-off, a success or an
 * error by where it points. Every other case ends as an error. The ok and cancel URLs come from
 * the TransactionInfo given at construction.
 */
package app.payment.api;

import app.auth.AuthResult;

import android.net.Uri;

import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.utils.LogUtils;

import java.net.HttpURLConnection;

import app.payment.CardPaymentProcessor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostCardDataCallback implements Callback<String> {
    public static final String TAG = PaymentClient.class.getSimpleName();

    public final ResponseListener<PostCardDataResponse> callback;
    public final TransactionInfo transactionInfo;

    public PostCardDataCallback(final CardPaymentProcessor.PostCardDataCallback callback, final TransactionInfo transactionInfo) {
        this.callback = callback;
        this.transactionInfo = transactionInfo;
    }

    /**
     * Called when no HTTP response arrived, so the throwable is wrapped as a networking error with
     * the REQUEST_FAILED code.
     */
    @Override
    public final void onFailure(final Call<String> call, final Throwable throwable) {
        // Falls back to the exception class name because getMessage can return null.
        LogUtils.logE(TAG, "[onFailure] [throwable:" + (throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getSimpleName()) + "]");

        final PostCardDataResponse response = new PostCardDataResponse();
        response.setStatus(PostCardDataResponse.Status.ERROR);
        response.setError(new PiaError(PiaErrorCode.REQUEST_FAILED), new AuthResult.NetworkingError(throwable));

        callback.onResponse(response);
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> result) {
        final PostCardDataResponse response = new PostCardDataResponse();

        if (result.isSuccessful()) { // Ok
            // A 2xx body without the substring "error" is taken as the HTML page for the 3-D
            // Secure step.
            if (result.body() != null && !result.body().contains("error")) { // No error in body
                LogUtils.logD(TAG, "[onResponse] [response:" + result.body() + "]");
                // Proceed with flow
                String redirectHTML = result.body();

                response.setStatus(PostCardDataResponse.Status.THREEDSECURE);
                response.setRedirectHtml(redirectHTML);

                LogUtils.logI("PostDataRedirectURL" + transactionInfo.getRedirectUrl());

                response.setRedirectOkUrl(transactionInfo.getRedirectUrl());
                response.setRedirectCancelUrl(transactionInfo.getCancelRedirectUrl());
            } else { // Error in response
                LogUtils.logE(TAG, "[onResponse] [response:Unexpected error]");
                response.setStatus(PostCardDataResponse.Status.ERROR);

                if (result.body() != null && result.body().contains("error")) {
                    // The body is parsed as a URI so that its "error" query parameter becomes the
                    // error message; if the body has no such parameter, the message is null.
                    Uri responseUri = Uri.parse(result.body());
                    response.setError(new PiaError(PiaErrorCode.GENERIC_ERROR, responseUri.getQueryParameter("error")), new AuthResult.ResponseContainsError(result.toString()));
                } else {
                    response.setError(new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, result.toString()), new AuthResult.ResponseContainsError(result.toString()));
                }
            }
        } else { // Response is not ok
            // Redirects arrive here as non-2xx responses because PaymentClient builds its OkHttp
            // client with redirect following turned off; every other non-2xx code falls through
            // with no status set.
            if (result.code() == HttpURLConnection.HTTP_MOVED_TEMP) { // Moved temporarily
                if (result.headers() != null && result.headers().get("Location") != null) {
                    Uri toUri = Uri.parse(result.headers().get("Location"));
                    LogUtils.logD(TAG, "[onResponse] [Location:" + toUri.toString() + "]");
                    // The host test ignores case, but the "_express-checkout" marker must match
                    // exactly; the Location itself is then passed on in the redirect HTML slot.
                    if (toUri.toString().toLowerCase().contains("paypal.com") && toUri.toString().contains("_express-checkout")) { // PayPal checkout
                        response.setStatus(PostCardDataResponse.Status.PAYPAL);
                        response.setRedirectHtml(toUri.toString());
                        response.setRedirectOkUrl(transactionInfo.getRedirectUrl());
                        response.setRedirectCancelUrl(transactionInfo.getCancelRedirectUrl());
                    } else {
                        // A Location that contains either the ok or the cancel URL is a final
                        // result; one that matches neither leaves the status null.
                        if ((transactionInfo.getRedirectUrl() != null && toUri.toString().contains(transactionInfo.getRedirectUrl())) || (transactionInfo.getCancelRedirectUrl() != null && toUri.toString().contains(transactionInfo.getCancelRedirectUrl()))) { // Redirected to the ok or cancel url
                            String responseCode = toUri.getQueryParameter("responseCode");

                            // Only a responseCode of exactly "OK" counts as success, whichever of
                            // the two URLs matched; a missing parameter or any other value is an
                            // error.
                            if (responseCode != null && responseCode.equals("OK")) {
                                response.setStatus(PostCardDataResponse.Status.SUCCESS);
                            } else {
                                // Response code is not OK. Show generic error.
                                response.setStatus(PostCardDataResponse.Status.ERROR);
                                response.setError(new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, result.toString()), new AuthResult.UnrecognizedRedirectUrl(toUri, transactionInfo.getRedirectUrl(), result.toString()));
                            }
                        }
                    }
                }
            }
        }

        // A null status marks every case not handled above, such as a 500, a 302 without a
        // Location, or a 302 to an address that is not recognised. These become BadRequest errors
        // that carry the HTTP code, for example 500.
        if (response.getStatus() != null) {
            callback.onResponse(response);
        } else {
            response.setStatus(PostCardDataResponse.Status.ERROR);
            response.setError(new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, result.toString()), new AuthResult.BadRequest(result.code(), result.toString()));
            callback.onResponse(response);
        }
    }
}
