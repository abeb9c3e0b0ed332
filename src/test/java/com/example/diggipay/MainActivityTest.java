/*
 * Exercises MainActivity's method-channel handlers the way the Flutter side calls them:
 * FlutterHost.call sends a method with its arguments and returns an Answer that collects the reply
 * text. The payment methods open PaymentActivity; the test completes or cancels it, and handBack
 * returns its result to MainActivity, which then answers the call. The vipps/diggipay channel
 * opens a URL and finishes MainActivity, and answers not implemented to any other method.
 */
package com.example.diggipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.payment.PaymentActivity;
import host.FlutterHost;
import host.TerminalStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String OK_URL = "https://shop.example/ok";
    private TerminalStandIn terminal;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        terminal = TerminalStandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The amount arrives as a string, and the transaction id and redirect URL must match what the
     * terminal was given for the payment to go through.
     */
    private static Map<String, Object> payment(String transactionId) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("amount", "150.50");
        arguments.put("transactionId", transactionId);
        arguments.put("redirectUrl", OK_URL);
        arguments.put("merchantId", "m1");
        arguments.put("topUpTestMode", false);
        return arguments;
    }

    @Test
    public void payWithNewCardAnswersSuccess() throws Exception {
        terminal.register("main-1", "m1", OK_URL, TerminalStandIn.Kind.CARD);
        // The answer is read only after handBack has returned the screen's result to main.
        FlutterHost.Answer answer = FlutterHost.call(main, FlutterHost.SDK_CHANNEL, "payWithNewCard", payment("main-1"));
        PaymentActivity screen = FlutterHost.openScreen(main);
        FlutterHost.typeCard(screen, "4111111111111111", "12/30", "123");
        FlutterHost.handBack(main, screen);

        assertEquals("success: success", answer.text);
    }

    @Test
    public void payWithSavedCardAnswersWithTheErrorsStatusCode() throws Exception {
        terminal.register("main-2", "m1", OK_URL, TerminalStandIn.Kind.CARD);
        Map<String, Object> arguments = payment("main-2");
        // issuer has spaces around it and cvcRequired is a string, not a boolean; the call still
        // opens the saved-card screen, where only the code is typed.
        arguments.put("issuer", " VISA ");
        arguments.put("tokenId", "tok");
        arguments.put("expirationDate", "12/30");
        arguments.put("cvcRequired", "true");
        FlutterHost.Answer answer = FlutterHost.call(main, FlutterHost.SDK_CHANNEL, "payWithSavedCard", arguments);
        PaymentActivity screen = FlutterHost.openScreen(main);
        FlutterHost.typeSavedCardCvc(screen, "12");
        FlutterHost.handBack(main, screen);

        // The reply puts the error's status code, 104, in the message slot and a fixed Error:
        // prefix in the code slot.
        assertEquals("error: code \"Error: \", message \"104\"", answer.text);
    }

    @Test
    public void leavingThePaymentScreenAnswersCanceled() throws Exception {
        FlutterHost.Answer answer = FlutterHost.call(main, FlutterHost.SDK_CHANNEL, "payWithNewCard", payment("main-3"));
        PaymentActivity screen = FlutterHost.openScreen(main);
        // Backing out gives RESULT_CANCELED, which main answers as an error with canceled as both
        // code and message.
        screen.onBackPressed();
        FlutterHost.handBack(main, screen);

        assertEquals("error: code \"canceled\", message \"canceled\"", answer.text);
    }

    @Test
    public void launchVippsViewsTheUrlAndFinishes() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("url", "https://vipps.example/pay");
        FlutterHost.Answer answer = FlutterHost.call(main, "vipps/diggipay", "launchVipps", arguments);

        // The URL is opened with an ACTION_VIEW intent, main finishes itself and the call gets no
        // reply text.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vipps.example/pay", view.getDataString());
        assertTrue(main.isFinishing());
        assertNull(answer.text);

        // Any other method on this channel answers not implemented.
        assertEquals("not implemented", FlutterHost.call(main, "vipps/diggipay", "other", arguments).text);
    }
}
