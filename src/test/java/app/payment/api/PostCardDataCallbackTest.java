/*
 * Feeds raw HTTP outcomes straight into PostCardDataCallback and reads the PostCardDataResponse it
 * passes to the CardPaymentProcessor's listener, which stores it in delivered. A 200 body is a 3-D
 * Secure page unless it holds an error query or is null. A 302 is judged by its Location: the OK
 * URL with responseCode=OK is success, a PayPal host is PAYPAL, and anything else is an error.
 * Other codes become BadRequest errors that carry the code, and a transport failure becomes
 * REQUEST_FAILED with a NetworkingError.
 */
package app.payment.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.auth.AuthResult;
import app.payment.CardPaymentProcessor;
import app.payment.PaymentResultContract;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.network.model.PostCardDataResponse.Status;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PostCardDataCallbackTest {
    private static final String OK_URL = "https://shop.example/ok";
    private PostCardDataResponse delivered;

    /**
     * A new processor and callback for each call; each response overwrites delivered, so a test
     * must read it before the next call. The transaction info supplies the OK URL that pages and
     * redirects are matched against.
     */
    private PostCardDataCallback callback() {
        CardPaymentProcessor processor = new CardPaymentProcessor();
        processor.setListener(new PaymentResultContract.PaymentListener() {
            @Override
            public void onPostCardDataResponse(PostCardDataResponse response) {
                delivered = response;
            }

            @Override
            public void onTransactionInfo(TransactionInfo transactionInfo) {
            }
        });
        return new PostCardDataCallback(processor.postCardDataCallback, new TransactionInfo("t1", OK_URL));
    }

    /**
     * Builds a non-2xx retrofit Response with an empty body and an optional Location header, runs
     * it through a new callback and returns what was delivered.
     */
    private PostCardDataResponse reply(int code, String location) {
        okhttp3.Response.Builder raw = new okhttp3.Response.Builder().code(code).message("status")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://localhost/").build());
        if (location != null) {
            raw.header("Location", location);
        }
        callback().onResponse(null, Response.error(ResponseBody.create(null, ""), raw.build()));
        return delivered;
    }

    @Test
    public void okBodyIsThreeDSecurePageUnlessItCarriesAnError() {
        callback().onResponse(null, Response.success("<html>page</html>"));
        assertEquals(Status.THREEDSECURE, delivered.getStatus());
        // The body is kept as redirect HTML, paired with the OK URL from the transaction info.
        assertEquals("<html>page</html>", delivered.getRedirectHtml());
        assertEquals(OK_URL, delivered.getRedirectOkUrl());

        // A body that is an error query is decoded, with %20 turned into a space, and reported as
        // a generic error with that message.
        callback().onResponse(null, Response.success("?error=Card%20blocked"));
        assertEquals(Status.ERROR, delivered.getStatus());
        assertEquals(PiaErrorCode.GENERIC_ERROR, delivered.getError().getCode());
        assertEquals("Card blocked", delivered.getError().getMessage());

        // A null body has neither page nor message and falls to the unknown terminal error.
        callback().onResponse(null, Response.success((String) null));
        assertEquals(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, delivered.getError().getCode());
    }

    @Test
    public void redirectsAreReadByTheirLocation() {
        assertEquals(Status.SUCCESS, reply(302, OK_URL + "?transactionId=t1&responseCode=OK").getStatus());

        // The same OK URL with a response code other than OK is not success; its error is an
        // UnrecognizedRedirectUrl.
        PostCardDataResponse declined = reply(302, OK_URL + "?transactionId=t1&responseCode=Declined");
        assertEquals(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, declined.getError().getCode());
        assertEquals(AuthResult.UnrecognizedRedirectUrl.class, declined.getTerminalRequestError().getClass());

        // The mixed-case host still counts as PayPal, and the whole URL is passed on in the
        // redirect HTML field.
        String payPal = "https://www.PayPal.com/checkoutnow?cmd=_express-checkout&token=t1";
        PostCardDataResponse toPayPal = reply(302, payPal);
        assertEquals(Status.PAYPAL, toPayPal.getStatus());
        assertEquals(payPal, toPayPal.getRedirectHtml());

        // Neither the OK URL nor PayPal, so the result is an error whose BadRequest keeps the 302
        // code.
        PostCardDataResponse elsewhere = reply(302, "https://elsewhere.example/");
        assertEquals(Status.ERROR, elsewhere.getStatus());
        assertEquals(302, ((AuthResult.BadRequest) elsewhere.getTerminalRequestError()).code);
    }

    @Test
    public void otherCodesAndFailuresAreErrors() {
        // Any other status needs no Location and becomes a BadRequest with that code; delivered
        // here is the response reply just returned.
        assertEquals(500, ((AuthResult.BadRequest) reply(500, null).getTerminalRequestError()).code);
        assertEquals(Status.ERROR, delivered.getStatus());

        // A transport failure goes to onFailure and is reported as REQUEST_FAILED.
        callback().onFailure(null, new IOException("refused"));
        assertEquals(PiaErrorCode.REQUEST_FAILED, delivered.getError().getCode());
        assertEquals(AuthResult.NetworkingError.class, delivered.getTerminalRequestError().getClass());
    }
}
