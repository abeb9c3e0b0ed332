/*
 * Tests PayPalActivity on its own and as launched from the payment screen. The static
 * launcherInput decides how payment registration ends, with a transaction id or with a captured
 * error. It must be set before the activity starts, and clearInput resets it after each test.
 * Results are read from the finished activity: a PiaResult under BUNDLE_COMPLETE_RESULT and a
 * TransactionResult under BUNDLE_TRANSACTION_RESULT. The PayPal page counts as done only when the
 * watcher sees the OK URL.
 */
package eu.nets.pia.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.auth.ChallengeError;
import app.auth.R;
import app.auth.TransactionResult;
import eu.nets.pia.PiaSDK;
import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.card.TransactionCallback;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.OrderInfo;
import eu.nets.pia.data.model.PiaResult;
import host.FlutterHost;
import host.TerminalStandIn;

@RunWith(RobolectricTestRunner.class)
public class PayPalActivityTest {
    private static final String OK_URL = "https://shop.example/ok";
    private TerminalStandIn terminal;

    /**
     * Registers with the transaction id given, or fails with a captured error when there is none.
     */
    private static final class Input implements PayPalActivityLauncherInput {
        /**
         * Null means registration fails; otherwise the id is reported with OK_URL as the redirect.
         */
        final String transactionId;
        /**
         * One Bundle per Input, passed to failureWithError and also returned by
         * getCapturedRegistrationError, so a test can check by identity that this same object
         * reached the result.
         */
        final Parcelable error = new Bundle();

        Input(String transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        public void registerPayment(TransactionCallback callback) {
            if (transactionId == null) {
                callback.failureWithError(error);
            } else {
                callback.successWithTransactionIDAndRedirectURL(transactionId, Uri.parse(OK_URL));
            }
        }

        @Override
        public Parcelable getCapturedRegistrationError() {
            return error;
        }
    }

    @Before
    public void startTerminal() throws Exception {
        terminal = TerminalStandIn.start();
    }

    @After
    public void clearInput() {
        // launcherInput is static and outlives any one activity; clearing it keeps one test's
        // Input from reaching the next.
        PayPalActivity.launcherInput = null;
    }

    /**
     * The input must be in place before setup runs the lifecycle, because registration starts on
     * its own during startup, as the tests that finish with no user step show.
     */
    private static PayPalActivity start(String transactionId) {
        PayPalActivity.launcherInput = new Input(transactionId);
        Intent intent = new Intent().putExtra("BUNDLE_MERCHANT_INFO", new MerchantInfo("m1", false));
        return Robolectric.buildActivity(PayPalActivity.class, intent).setup().get();
    }

    private static Intent result(Activity activity) throws Exception {
        FlutterHost.awaitFinish(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static PiaResult piaResult(Intent result) {
        return result.getParcelableExtra("BUNDLE_COMPLETE_RESULT");
    }

    @Test
    public void payPalPageEndsWithSuccessAtTheOkUrl() throws Exception {
        terminal.register("pp-1", "m1", OK_URL, TerminalStandIn.Kind.PAYPAL);
        PayPalActivity activity = start("pp-1");
        // Registration and the terminal reply arrive asynchronously, so each of up to 500 rounds
        // drains the main looper, then sleeps 20 ms until the web view's first load.
        for (int i = 0; i < 500 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("paypal.com"));
        assertFalse(activity.isFinishing());

        // The watcher is called directly, as if the page had gone back to the OK URL with the
        // token; only then does the activity finish with success.
        activity.urlWatcher.onPageStarted(activity.webView, OK_URL + "?token=pp-1", null);
        Intent result = result(activity);
        assertTrue(piaResult(result).isSuccess());
        assertTrue(result.getParcelableExtra("BUNDLE_TRANSACTION_RESULT") instanceof TransactionResult.Success);
    }

    @Test
    public void unknownTransactionEndsWithTheTerminalsReason() throws Exception {
        // Never registered with the terminal, so the activity finishes with no user step and
        // carries the terminal's reason.
        PiaResult result = piaResult(result(start("pp-unknown")));

        assertFalse(result.isSuccess());
        assertEquals("Unknown transaction", result.getError().getMessage());
    }

    @Test
    public void failedRegistrationEndsWithTransactionInfoNull() throws Exception {
        PayPalActivity activity = start(null);
        Intent result = result(activity);

        assertEquals(PiaErrorCode.TRANSACTION_INFO_NULL, piaResult(result).getError().getCode());
        // The failure keeps the activity's registrationCapture and, as its underlying error, the
        // very Bundle that the Input handed over.
        TransactionResult.Failure<?> failure = result.getParcelableExtra("BUNDLE_TRANSACTION_RESULT");
        assertSame(activity.registrationCapture, failure.capture);
        assertSame(PayPalActivity.launcherInput.getCapturedRegistrationError(), ((ChallengeError.UnderlyingError) failure.failure).error);
    }

    @Test
    public void paymentScreenTakesPayPalsResult() throws Exception {
        // No transaction id, so the PayPal registration launched from the payment screen fails.
        PayPalActivity.launcherInput = new Input(null);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_MERCHANT_INFO", new MerchantInfo("m1", false));
        bundle.putParcelable("BUNDLE_ORDER_INFO", new OrderInfo(150.50, "NOK"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PiaSDK.getInstance().start(caller, bundle, saveCard -> null);
        Activity screen = FlutterHost.openScreen(caller);

        View payPalButton = screen.findViewById(R.id.payPalButton);
        assertEquals(View.VISIBLE, payPalButton.getVisibility());
        payPalButton.performClick();
        // peek leaves the started intent queued; the PayPal activity is then built by hand from
        // that intent, which must carry the screen's merchant info.
        Intent payPalIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        PayPalActivity payPal = Robolectric.buildActivity(PayPalActivity.class, payPalIntent).setup().get();
        assertEquals("m1", payPal.merchantInfo.getMerchantId());
        // handBack delivers PayPal's result to the payment screen, which finishes with that same
        // error code.
        FlutterHost.handBack(screen, payPal);

        assertEquals(PiaErrorCode.TRANSACTION_INFO_NULL, piaResult(result(screen)).getError().getCode());
    }
}
