/*
 * Bridges a Flutter app to the Pia card-payment SDK and to an external payment URL. The launchSDK
 * channel stores the call's amount, transaction id, redirect URL, merchant id and test flag in
 * fields, then starts the SDK for either a new card or a saved card token. The SDK later asks for
 * a TransactionInfo, which is built from those same fields. The Dart reply object is kept in
 * result and answered only from onActivityResult when request code 1000 comes back. A second
 * channel opens a URL with an ACTION_VIEW intent and closes this activity.
 */
package com.example.diggipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import eu.nets.pia.PiaInterfaceConfiguration;
import eu.nets.pia.PiaSDK;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.OrderInfo;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.SchemeType;
import eu.nets.pia.data.model.TokenCardInfo;
import eu.nets.pia.data.model.TransactionInfo;

import app.payment.model.Amount;
import app.payment.model.PaymentMethod;
import app.payment.model.PaymentRegisterRequest;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

import io.flutter.plugin.common.MethodChannel;

public class MainActivity extends FlutterActivity {

    /**
     * Holds the reply for the most recent launchSDK call only; each new call overwrites it.
     */
    private MethodChannel.Result result;
    /**
     * Kept as the decimal string sent from Dart and parsed with Double.parseDouble each time an
     * order is built, so a non-numeric value throws NumberFormatException at that point.
     */
    private String amount = "";
    private String transactionId = "";

    private String redirectUrl = "";

    private String merchantId = "";

    private boolean topUpTestMode = false;

    /**
     * Runs only after an error reply, dropping the reply object and the transaction id of the
     * failed payment.
     */
    private void clearPendingResult() {
        transactionId = "";
        result = null;
    }


    //  configure Order & Payment details
    private PaymentRegisterRequest buildPaymentConfig(PaymentMethod paymentMethod, String currencyCode) {
        Amount payRequestAmount = new Amount();
        payRequestAmount.setCurrencyCode(currencyCode);
        payRequestAmount.setTotalAmount(Double.parseDouble(amount));
        payRequestAmount.setVatAmount(0.0);

        PaymentRegisterRequest paymentRegisterRequest = new PaymentRegisterRequest();
        paymentRegisterRequest.setAmount(payRequestAmount);
        paymentRegisterRequest.setOrderNumber("Pia-Android-Flutter");
        paymentRegisterRequest.setMethod(paymentMethod);
        return paymentRegisterRequest;
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        // Global SDK settings, applied once when the engine is configured and before either
        // channel can start a payment.
        PiaInterfaceConfiguration.getInstance().setDisableCardIO(true);
        PiaInterfaceConfiguration.getInstance().setDisableSaveCardOption(true);
        PiaInterfaceConfiguration.getInstance().setSaveCardSwitchDefault(true);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "eu.nets.pia.sample.flutter/launchSDK")
                .setMethodCallHandler((call, pendingResult) -> {
                    // Stored so that onActivityResult can answer after the SDK screen closes; the
                    // switch has no default, so an unknown method name gets no reply.
                    result = pendingResult;
                    switch (call.method) {
                        case "payWithNewCard":
                            amount = call.argument("amount");
                            transactionId = call.argument("transactionId");
                            redirectUrl = call.argument("redirectUrl");
                            merchantId = call.argument("merchantId");
                            // call.argument is generic, so unboxing into a boolean throws
                            // NullPointerException if Dart omits topUpTestMode.
                            topUpTestMode = call.argument("topUpTestMode");
                            startNewCardPayment();
                            break;
                        case "payWithSavedCard":
                            merchantId = call.argument("merchantId");
                            amount = call.argument("amount");
                            transactionId = call.argument("transactionId");
                            redirectUrl = call.argument("redirectUrl");
                            String issuer = call.argument("issuer");
                            String tokenId = call.argument("tokenId");
                            String expirationDate = call.argument("expirationDate");

                            // These flags arrive as strings: "true" in any letter case gives true,
                            // and anything else, including a missing value, gives false.
                            boolean cvcRequire =
                                    Boolean.valueOf((String) call.argument("cvcRequired"));
                            boolean systemAuthRequire =
                                    Boolean.valueOf((String) call.argument("systemAuthRequired"));
                            topUpTestMode = call.argument("topUpTestMode");
                            startSavedCardPayment(
                                    issuer, tokenId, expirationDate, cvcRequire, systemAuthRequire);
                            break;

                    }
                });

        // For Vipps Redirection
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "vipps/diggipay")
                .setMethodCallHandler((call, pendingResult) -> {
                    if (call.method.equals("launchVipps")) {
                        Log.d("------------FROM NATIVE", "onMethodCall: launchVipps");
                        // A missing url argument makes toString throw here.
                        Uri uri = Uri.parse(call.argument("url").toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // finish() removes this activity right after the view intent starts, and
                        // this handler sends no reply to pendingResult on that path.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        pendingResult.notImplemented();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled here; other codes go straight to the superclass.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Cancellation replies with the error code "canceled" but keeps transactionId and
                // result; only the failure branch below clears them.
                result.error("canceled", "canceled", null);
            } else {
                final PiaResult piaResult = data.getParcelableExtra("BUNDLE_COMPLETE_RESULT");
                if (piaResult.isSuccess()) {
                    result.success("success");
                } else {
                    PiaError error = piaResult.getError();
                    // Falls back to GENERIC_ERROR when the SDK gives no error or an error without
                    // a code, so the reply always carries a status code.
                    PiaErrorCode piaErrorCode = error != null && error.getCode() != null ? error.getCode() : PiaErrorCode.GENERIC_ERROR;
                    result.error("Error: ", piaErrorCode.getStatusCode(), null);
                    clearPendingResult();
                }
            }
        }
        // Always forwarded, so registered Flutter plugins still see results for their own request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //region *** ... *** PAY WITH A NEW CARD

    //  start Payment - paying with a new card
    private void startNewCardPayment() {
        Bundle bundle = new Bundle();
        // Both payment flows build the same merchant and order bundles, with the currency fixed to
        // NOK here and in the payment config.
        bundle.putParcelable("BUNDLE_MERCHANT_INFO", new MerchantInfo(merchantId, topUpTestMode));
        bundle.putParcelable("BUNDLE_ORDER_INFO", new OrderInfo(Double.parseDouble(amount), "NOK"));
        // The SDK calls this lambda with the user's save-card choice and uses the TransactionInfo
        // it returns.
        PiaSDK.getInstance().start(this, bundle, saveCardChecked -> onNewCardResult(saveCardChecked));
    }

    private TransactionInfo onNewCardResult(boolean saveCardChecked) {
        PaymentRegisterRequest paymentConfig = buildPaymentConfig(null, "NOK");
        paymentConfig.setStoreCard(saveCardChecked);
        // Returns the transaction id and redirect URL that Dart sent for the current payment.
        return new TransactionInfo(transactionId, redirectUrl);
    }
    //endregion

    //region *** ... *** PAY WITH A SAVED CARD

    //  start Payment - paying with a saved card
    private void startSavedCardPayment(String issuer, String tokenId, String expirationDate, boolean cvcRequire, boolean systemAuthRequire) {
        // issuer must not be null, because parseSchemeType calls trim on it.
        SchemeType scheme = parseSchemeType(issuer);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_MERCHANT_INFO", new MerchantInfo(merchantId, topUpTestMode));
        bundle.putParcelable("BUNDLE_ORDER_INFO", new OrderInfo(Double.parseDouble(amount), "NOK"));
        bundle.putParcelable(
                "BUNDLE_TOKEN_CARD_INFO",
                new TokenCardInfo(
                        tokenId, scheme, expirationDate, cvcRequire, systemAuthRequire));

        // The token id is captured so the callback records it as the card id of the payment
        // config.
        PiaSDK.getInstance().start(this, bundle, saveCardChecked -> onSavedCardResult(tokenId, saveCardChecked));
    }

    private TransactionInfo onSavedCardResult(String cardId, boolean saveCardChecked) {
        PaymentRegisterRequest paymentConfig = buildPaymentConfig(new PaymentMethod("EasyPayment"), "NOK");
        paymentConfig.setCardId(cardId);
        return new TransactionInfo(transactionId, redirectUrl);
    }

    /**
     * Matching ignores letter case and spaces at either end: " Visa " becomes "visa" and maps to
     * VISA, but "American Express" stays OTHER because its inner space remains.
     */
    private SchemeType parseSchemeType(String issuer) {
        String normalized = issuer.trim().toLowerCase();

        if (normalized.equals("visa")) {
            return SchemeType.VISA;
        } else if (normalized.equals("mastercard")) {
            return SchemeType.MASTER_CARD;
        } else if (normalized.equals("dankort")) {
            return SchemeType.DANKORT;
        } else if (normalized.equals("diners")) {
            return SchemeType.DINERS_CLUB_INTERNATIONAL;
        } else if (normalized.equals("amex") || normalized.equals("americanexpress")) {
            return SchemeType.AMEX;
        }

        // Any issuer not listed above maps to OTHER instead of causing a failure.
        return SchemeType.OTHER;
    }
    //endregion

}
