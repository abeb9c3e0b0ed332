package app.payment;

import android.os.Bundle;
import android.os.Parcelable;

import app.auth.ChallengeError;
import app.mvp.LifecycleView;

import eu.nets.pia.cardio.CreditCard;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.OrderInfo;
import eu.nets.pia.network.model.Card;

@Deprecated
public interface PaymentView extends LifecycleView {

    void showCreditCard(CreditCard creditCard);

    void showCardForm();

    void hideCardForm();

    /**
     * The three values come unchanged from a THREEDSECURE response.
     */
    void start3DSecure(String html, String redirectOkUrl, String redirectCancelUrl);

    <T extends ChallengeError & Parcelable> void showError(PiaError error, T failure);

    void onPaymentSuccess();

    MerchantInfo getMerchantInfo();

    OrderInfo getOrderInfo();

    void showProgress();

    void hideProgress();

    String getCvc();

    void setPayPalVisible(boolean isVisible);

    /**
     * @return whether the card should be saved
     */
    boolean isRegistration();

    void showRegistration();

    void setRegistrationChecked(boolean isChecked);

    void restoreState(Bundle savedInstanceState);

    /**
     * The card form calls this once its views are bound.
     */
    void onFormReady(boolean isReady);

    /**
     * The card form calls this when the user presses pay.
     */
    void onPayClicked();

    /**
     * A null card makes the processor post the transaction without card data.
     */
    Card getCard();
}
