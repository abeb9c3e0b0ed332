/*
 * Runs whole payments through PaymentActivity against the TerminalStandIn started before each
 * test, from launch through card entry to the result the screen finishes with. startScreen hands
 * the transaction id to the SDK's registration callback, so a null id exercises failed
 * registration. result waits for the screen to finish and reads the PiaResult from its result
 * intent. Tests cover new and saved cards, a decline and a 3-D Secure page that must be followed
 * to the OK URL. They also cover cancelling with back, and a presenter that must keep a response
 * that arrives while no view is attached and replay it on attach.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.nets.pia.PiaSDK;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.OrderInfo;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.SchemeType;
import eu.nets.pia.data.model.TokenCardInfo;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import host.FlutterHost;
import host.TerminalStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {
    private static final String OK_URL = "https://shop.example/ok";
    private TerminalStandIn terminal;

    @Before
    public void startTerminal() throws Exception {
        terminal = TerminalStandIn.start();
    }

    /**
     * The registration callback ignores its save-card flag and answers with the given id and
     * OK_URL, or with null when no id is given. A token card, when present, makes the screen pay
     * with that saved card instead of showing the card form.
     */
    private static PaymentActivity startScreen(String transactionId, TokenCardInfo tokenCard) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_MERCHANT_INFO", new MerchantInfo("m1", false));
        bundle.putParcelable("BUNDLE_ORDER_INFO", new OrderInfo(150.50, "NOK"));
        if (tokenCard != null) {
            bundle.putParcelable("BUNDLE_TOKEN_CARD_INFO", tokenCard);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PiaSDK.getInstance().start(caller, bundle,
                saveCard -> transactionId == null ? null : new TransactionInfo(transactionId, OK_URL));
        return FlutterHost.openScreen(caller);
    }

    /**
     * Blocks until the screen finishes. Success and errors alike are expected with RESULT_OK; only
     * the PiaResult extra tells them apart.
     */
    private static PiaResult result(PaymentActivity screen) throws Exception {
        FlutterHost.awaitFinish(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra("BUNDLE_COMPLETE_RESULT");
    }

    @Test
    public void validCardIsPaid() throws Exception {
        // Registering the id first makes the terminal accept it;
        // unknownTransactionCarriesTheTerminalsReason skips this step.
        terminal.register("new-1", "m1", OK_URL, TerminalStandIn.Kind.CARD);
        PaymentActivity screen = startScreen("new-1", null);
        FlutterHost.typeCard(screen, "4111 1111 1111 1111", "12/30", "123");

        assertTrue(result(screen).isSuccess());
    }

    @Test
    public void unknownTransactionCarriesTheTerminalsReason() throws Exception {
        // Never registered, so the terminal refuses it, and its reason text reaches the result
        // unchanged as a generic error.
        PaymentActivity screen = startScreen("never-registered", null);
        FlutterHost.typeCard(screen, "4111 1111 1111 1111", "12/30", "123");

        PiaResult result = result(screen);
        assertFalse(result.isSuccess());
        assertEquals(PiaErrorCode.GENERIC_ERROR, result.getError().getCode());
        assertEquals("Unknown transaction", result.getError().getMessage());
    }

    @Test
    public void failedRegistrationEndsWithTransactionInfoNull() throws Exception {
        // A null id makes the registration callback return null, which ends the flow with
        // TRANSACTION_INFO_NULL.
        PaymentActivity screen = startScreen(null, null);
        FlutterHost.typeCard(screen, "4111 1111 1111 1111", "12/30", "123");

        assertEquals(PiaErrorCode.TRANSACTION_INFO_NULL, result(screen).getError().getCode());
    }

    @Test
    public void savedCardIsPaidWithOrWithoutCvc() throws Exception {
        terminal.register("saved-1", "m1", OK_URL, TerminalStandIn.Kind.CARD);
        // With the fourth TokenCardInfo argument true, the new-card form stays hidden and only the
        // saved card's code is typed.
        PaymentActivity withCvc = startScreen("saved-1", new TokenCardInfo("tok", SchemeType.VISA, "12/30", true, false));
        assertEquals(View.GONE, withCvc.findViewById(app.auth.R.id.formContainer).getVisibility());
        FlutterHost.typeSavedCardCvc(withCvc, "123");
        assertTrue(result(withCvc).isSuccess());

        // paid at once, with no card form and no security code
        PaymentActivity withoutCvc = startScreen("saved-1", new TokenCardInfo("tok", SchemeType.VISA, "12/30", false, false));
        assertTrue(result(withoutCvc).isSuccess());
    }

    @Test
    public void declinedCardEndsWithTerminalError() throws Exception {
        terminal.register("saved-2", "m1", OK_URL, TerminalStandIn.Kind.CARD);
        PaymentActivity screen = startScreen("saved-2", new TokenCardInfo("tok", SchemeType.VISA, "12/30", true, false));
        // The terminal declines this payment, and the decline maps to UNKNOWN_TERMINAL_ERROR, not
        // to a generic error with a message.
        FlutterHost.typeSavedCardCvc(screen, "12");

        PiaResult result = result(screen);
        assertFalse(result.isSuccess());
        assertEquals(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, result.getError().getCode());
    }

    @Test
    public void threeDSecurePageEndsAtTheOkUrl() throws Exception {
        terminal.register("3ds-1", "m1", OK_URL, TerminalStandIn.Kind.THREE_D_SECURE);
        PaymentActivity screen = startScreen("3ds-1", null);
        FlutterHost.typeCard(screen, "4111 1111 1111 1111", "12/30", "123");
        // The page arrives asynchronously, so the loop drains the main looper and sleeps, for up
        // to 500 rounds of 20 ms (about ten seconds), until the web view is shown.
        for (int i = 0; i < 500 && screen.webView.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String page = shadowOf(screen.webView).getLastLoadDataWithBaseURL().data;
        // Because the leading .* is greedy, the last href in the page wins; with no href the whole
        // page comes back and the startsWith check fails, showing it.
        String link = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        assertTrue(link, link.startsWith(OK_URL));
        // Showing the page alone does not finish the screen.
        assertFalse(screen.isFinishing());

        // Calls the page watcher directly, as if the web view had navigated to the link; reaching
        // the OK URL is what finishes the payment.
        screen.urlWatcher.onPageStarted(screen.webView, link, null);
        assertTrue(result(screen).isSuccess());
    }

    @Test
    public void backingOutCancels() {
        PaymentActivity screen = startScreen("any", null);
        // Back before any card is typed ends with RESULT_CANCELED, which is why this test checks
        // the shadow directly instead of going through result().
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void presenterReplaysAResponseKeptWhileDetached() throws Exception {
        PaymentActivity screen = startScreen("any", null);
        // With no view attached, a SUCCESS response must be held instead of delivered; idling the
        // looper shows that nothing finishes the screen.
        screen.presenter.detachView();
        PostCardDataResponse response = new PostCardDataResponse();
        response.setStatus(PostCardDataResponse.Status.SUCCESS);
        screen.presenter.onPostCardDataResponse(response);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // Re-attaching replays the held response, and the screen finishes with success.
        screen.presenter.attachView(screen);
        assertTrue(result(screen).isSuccess());

        // detached after the response was posted, before it ran
        PaymentActivity second = startScreen("any", null);
        // Delivered while attached but run only when the looper idles; because the view is
        // detached first, that run must keep the response as well.
        second.presenter.onPostCardDataResponse(response);
        second.presenter.detachView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isFinishing());

        second.presenter.attachView(second);
        assertTrue(result(second).isSuccess());
    }
}
