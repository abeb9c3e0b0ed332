package eu.nets.pia.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import app.auth.R;
import app.auth.TransactionResult;
import app.payment.CardPaymentProcessor;
import app.paypal.PayPalCallbackHolder;
import app.paypal.PayPalPaymentCallback;
import app.paypal.PayPalView;

import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.ui.webview.base.WebViewActivity;

/**
 * Pays with PayPal: registers the payment, shows the PayPal page and ends when it reaches the ok
 * URL. It is started with BUNDLE_MERCHANT_INFO; the caller sets launcherInput first.
 */
public class PayPalActivity extends WebViewActivity implements PayPalView {
    public static PayPalActivityLauncherInput launcherInput;

    public MerchantInfo merchantInfo;
    /**
     * What the screen was started with; every TransactionResult carries it back.
     */
    public Parcelable registrationCapture;
    public PayPalCallbackHolder callbackHolder;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pal);
        bindWebView();
        progressBar = findViewById(R.id.progressBar);
        merchantInfo = getIntent().getParcelableExtra("BUNDLE_MERCHANT_INFO");
        registrationCapture = getIntent().getExtras();
        setLoading(true);

        final PayPalPaymentCallback callback = new PayPalPaymentCallback(this, launcherInput);
        final CardPaymentProcessor processor = new CardPaymentProcessor();
        processor.setListener(callback);
        callback.paymentProcessor = processor;
        callback.handler = new Handler(Looper.getMainLooper());
        callback.responseTask = callback.new ResponseTask();
        callbackHolder = new PayPalCallbackHolder(callback);
        new Thread(processor.new RegisterPaymentTask(launcherInput)).start();
    }

    /**
     * Shows or hides the loading indicator.
     */
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends the screen with RESULT_OK, the PiaResult under BUNDLE_COMPLETE_RESULT and the
     * TransactionResult under BUNDLE_TRANSACTION_RESULT; on the UI thread.
     */
    public void deliverResult(TransactionResult transactionResult, PiaResult piaResult) {
        finishWithResult(new Intent()
                .putExtra("BUNDLE_COMPLETE_RESULT", piaResult)
                .putExtra("BUNDLE_TRANSACTION_RESULT", transactionResult));
    }

    @Override
    protected void onFlowEnd(Uri url) {
        deliverResult(new TransactionResult.Success(registrationCapture), new PiaResult(true));
    }

    @Override
    protected void onDestroy() {
        callbackHolder.callback.view = null;
        callbackHolder.callback = null;
        super.onDestroy();
    }
}
