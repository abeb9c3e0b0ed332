package eu.nets.pia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.payment.PaymentActivity;

import config.SdkEnvironment;

import core.PiaMode;

import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.TransactionInfo;

public final class PiaSDK {
    /**
     * Registers the payment with the merchant when the user pays; off the main thread.
     */
    public interface RegisterPaymentHandler {
        TransactionInfo doRegisterPaymentRequest(boolean saveCard);
    }

    private static final PiaSDK instance = new PiaSDK();

    private RegisterPaymentHandler registerPaymentHandler;
    private PiaMode piaMode = PiaMode.PAY_WITH_NEW_CARD;

    private PiaSDK() {
    }

    public static PiaSDK getInstance() {
        return instance;
    }

    /**
     * Opens the payment screen for the merchant, order and saved card in the bundle. Without an
     * order it saves a card; with a saved card it pays with that card. The caller's
     * onActivityResult gets the screen's result under request code 1000.
     */
    public void start(Activity activity, Bundle bundle, RegisterPaymentHandler handler) {
        registerPaymentHandler = handler;
        if (bundle.containsKey("BUNDLE_TOKEN_CARD_INFO")) {
            piaMode = PiaMode.PAY_WITH_SAVED_CARD;
        } else if (!bundle.containsKey("BUNDLE_ORDER_INFO")) {
            piaMode = PiaMode.SAVE_CARD;
        } else {
            piaMode = PiaMode.PAY_WITH_NEW_CARD;
        }
        MerchantInfo merchantInfo = bundle.getParcelable("BUNDLE_MERCHANT_INFO");
        SdkEnvironment.setTest(merchantInfo.isTestMode());
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class).putExtras(bundle), 1000);
    }

    public PiaMode getPiaMode() {
        return piaMode;
    }

    public RegisterPaymentHandler getRegisterPaymentHandler() {
        return registerPaymentHandler;
    }

    /**
     * The PlatformTag header that every terminal request carries.
     */
    public static String platformTag() {
        return "Android";
    }
}
