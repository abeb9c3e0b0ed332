/*
 * Runs one payment screen. onCreate reads merchant, order and saved-card info from saved state or
 * the Intent, builds a CardPaymentProcessor and a PaymentPresenter, and then shows the card form,
 * asks for a saved card's security code, or pays at once. onPayClicked runs the processor's
 * RegisterPaymentTask on a new thread, while the presenter, attached from onStart to onStop,
 * drives the screen through the PaymentView methods. 3-D Secure pages load in the inherited web
 * view and end in onFlowEnd; PayPal runs in PayPalActivity, and its result is passed straight
 * through.
 */
package app.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import app.auth.AuthResult;
import app.auth.ChallengeError;
import app.auth.R;
import app.cardform.CardFormFragment;

import core.PiaMode;

import eu.nets.pia.PiaSDK;
import eu.nets.pia.cardio.CreditCard;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.OrderInfo;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.TokenCardInfo;
import eu.nets.pia.network.model.Card;
import eu.nets.pia.ui.webview.PayPalActivity;
import eu.nets.pia.ui.webview.base.WebViewActivity;
import eu.nets.pia.utils.LogUtils;
import eu.nets.pia.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The payment screen that PiaSDK.start opens. It pays with a new card through the card form, with
 * a saved card (BUNDLE_TOKEN_CARD_INFO), or with PayPal, and ends with RESULT_OK and a PiaResult
 * under BUNDLE_COMPLETE_RESULT, or RESULT_CANCELED when the user backs out.
 */
public class PaymentActivity extends WebViewActivity implements PaymentView {
    /**
     * onActivityResult uses this request code to recognise PayPalActivity's result.
     */
    private static final int PAYPAL_REQUEST = 1001;

    public MerchantInfo merchantInfo;
    public OrderInfo orderInfo;
    public TokenCardInfo tokenCardInfo;
    public CardPaymentProcessor processor;
    public PaymentPresenter presenter;
    public CardFormFragment cardForm;

    private View progressBar;
    private View formContainer;
    private View savedCardContainer;
    private EditText savedCardCvcField;
    private View payPalButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        bindWebView();
        progressBar = findViewById(R.id.progressBar);
        formContainer = findViewById(R.id.formContainer);
        savedCardContainer = findViewById(R.id.savedCardContainer);
        savedCardCvcField = findViewById(R.id.savedCardCvcField);
        payPalButton = findViewById(R.id.payPalButton);
        payPalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayPal gets only the merchant info, under the same key used for saved state.
                startActivityForResult(new Intent(PaymentActivity.this, PayPalActivity.class)
                        .putExtra("BUNDLE_MERCHANT_INFO", merchantInfo), PAYPAL_REQUEST);
            }
        });
        findViewById(R.id.savedCardPayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClicked();
            }
        });

        // restoreState must run before the checks below, which read tokenCardInfo.
        restoreState(savedInstanceState);
        processor = new CardPaymentProcessor();
        // The presenter takes the processor, so the processor is built first.
        presenter = new PaymentPresenter(this, processor, null);
        // The PayPal button shows only when PayPalActivity.launcherInput is set.
        setPayPalVisible(PayPalActivity.launcherInput != null);

        // No saved card shows the form; a saved card that needs its security code shows that entry
        // and waits for savedCardPayButton; any other saved card pays at once without user action.
        if (tokenCardInfo == null) {
            showCardForm();
        } else if (tokenCardInfo.isCvcRequired()) {
            hideProgress();
            savedCardContainer.setVisibility(View.VISIBLE);
        } else {
            onPayClicked();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop gives the presenter this view only while
        // the screen is started.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those restoreState reads, so a recreated screen gets the same data as one
        // started from the Intent.
        outState.putParcelable("BUNDLE_MERCHANT_INFO", merchantInfo);
        outState.putParcelable("BUNDLE_ORDER_INFO", orderInfo);
        outState.putParcelable("BUNDLE_TOKEN_CARD_INFO", tokenCardInfo);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Without saved state, the Intent's extras are read instead.
        if (savedInstanceState == null) {
            // With no saved state, the Intent must carry extras for the reads below.
            savedInstanceState = getIntent().getExtras();
        }
        merchantInfo = savedInstanceState.getParcelable("BUNDLE_MERCHANT_INFO");
        orderInfo = savedInstanceState.getParcelable("BUNDLE_ORDER_INFO");
        tokenCardInfo = savedInstanceState.getParcelable("BUNDLE_TOKEN_CARD_INFO");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the inherited activity can handle its own requests; only
        // PAYPAL_REQUEST is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // PayPal's result is this screen's result.
        if (requestCode == PAYPAL_REQUEST) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onFormReady(boolean isReady) {
        // Only a ready form hides the progress; a not-ready report leaves it as it is.
        if (isReady) {
            hideProgress();
        }
    }

    /**
     * Registers the payment off the main thread; the presenter then posts the card.
     */
    @Override
    public void onPayClicked() {
        showProgress();
        // isRegistration is read here on the main thread, before the task starts, because it reads
        // the card form's switch.
        new Thread(processor.new RegisterPaymentTask(isRegistration(), null)).start();
    }

    @Override
    public void showCreditCard(CreditCard creditCard) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("BUNDLE_DETECTED_CREDIT_CARD", creditCard);
        cardForm = new CardFormFragment();
        cardForm.setArguments(arguments);
        // replace swaps any earlier form fragment in formContainer for this new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.formContainer, cardForm).commit();
        formContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCardForm() {
        // An existing fragment is reused and only shown again; a new one is built only when none
        // exists.
        if (cardForm == null) {
            showCreditCard(null);
        } else {
            formContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCardForm() {
        formContainer.setVisibility(View.GONE);
    }

    @Override
    public void start3DSecure(String html, String redirectOkUrl, String redirectCancelUrl) {
        // The form and the saved-card entry are hidden so only the web view shows.
        hideCardForm();
        savedCardContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The ok URL is stored before watching is switched on and the page is loaded, so it is
        // already set when the page starts to navigate.
        this.redirectOkUrl = redirectOkUrl;
        urlWatcher.setWatching(true);
        // A null base URL loads the HTML as standalone data.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * The 3-D Secure page reached the ok URL: its response code tells how the payment ended.
     */
    @Override
    protected void onFlowEnd(Uri url) {
        // For example, an ok URL ending in ?responseCode=OK counts as paid, while
        // responseCode=Cancel or a missing responseCode goes to showError with the full URL.
        if ("OK".equals(url.getQueryParameter("responseCode"))) {
            onPaymentSuccess();
        } else {
            showError(new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, url.toString()),
                    new ChallengeError.TerminalRequest<>(new AuthResult.UnrecognizedRedirectUrl(url, redirectOkUrl, url.toString())));
        }
    }

    @Override
    public <T extends ChallengeError & Parcelable> void showError(PiaError error, T failure) {
        // The failure detail is only logged; the returned result carries just the PiaError.
        LogUtils.logE("PaymentActivity", "[showError] [error: " + error + "; failure: " + failure + "]");
        finishWithResult(new Intent().putExtra("BUNDLE_COMPLETE_RESULT", new PiaResult(false, error)));
    }

    @Override
    public void onPaymentSuccess() {
        finishWithResult(new Intent().putExtra("BUNDLE_COMPLETE_RESULT", new PiaResult(true)));
    }

    @Override
    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    @Override
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The saved card's security code, as typed.
     */
    @Override
    public String getCvc() {
        return savedCardCvcField.getText().toString();
    }

    @Override
    public void setPayPalVisible(boolean isVisible) {
        payPalButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isRegistration() {
        // A payment counts as a registration in SAVE_CARD mode or when the form's save switch is
        // on; with no form yet, only the mode decides.
        return PiaSDK.getInstance().getPiaMode() == PiaMode.SAVE_CARD
                || (cardForm != null && cardForm.saveCardSwitch.isChecked());
    }

    @Override
    public void showRegistration() {
        // cardForm must exist already, since it is null until showCreditCard has run.
        cardForm.saveCardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRegistrationChecked(boolean isChecked) {
        cardForm.saveCardSwitch.setChecked(isChecked);
    }

    /**
     * The card typed into the form; null for a saved card.
     */
    @Override
    public Card getCard() {
        // A saved card is named by tokenCardInfo, so there is no typed card to send.
        if (tokenCardInfo != null) {
            return null;
        }
        final Date expiryDate;
        try {
            // For example, "08/27" parses to the first of August 2027, because two-digit years
            // resolve near the present; Locale.ENGLISH keeps parsing the same on every device
            // locale.
            expiryDate = new SimpleDateFormat("MM/yy", Locale.ENGLISH).parse(cardForm.expiryField.getText().toString());
        } catch (ParseException e) {
            // pay is enabled only once the expiry validates as MM/YY
            throw new IllegalStateException(e);
        }
        return new Card(StringUtils.cleanPatternFromContent(cardForm.cardNumberField.getText()), expiryDate,
                cardForm.cvcField.getText().toString());
    }
}
