/*
 * Drives the card entry form of the payment screen under Robolectric. Each test starts the screen
 * through PiaSDK with merchant info and, optionally, an order, then types into the fields with
 * FlutterHost.type. It then checks formatting, focus moves, error texts, the security-code label
 * and the pay button. The tests show that pay stays disabled until number, expiry and code all
 * validate, and that a complete valid field passes focus to the next one. Errors appear either as
 * a field is completed or once focus leaves it. One test changes the static excludedSchemes set
 * and must empty it afterwards, so later tests see every scheme again.
 */
package app.cardform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.payment.PaymentActivity;
import cards.CardType;
import eu.nets.pia.PiaSDK;
import eu.nets.pia.card.CardScheme;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.OrderInfo;
import host.FlutterHost;

@RunWith(RobolectricTestRunner.class)
public class CardFormTest {

    /**
     * Builds the bundle the SDK start call reads: merchant info always, and order info only when
     * withOrder is true. Without an order the form runs in save-card mode, as
     * saveCardModeRefusesMaestro shows. The caller is a plain Activity brought up to the resumed
     * state, and FlutterHost.openScreen returns the PaymentActivity that start launched from it.
     */
    static PaymentActivity startScreen(boolean withOrder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_MERCHANT_INFO", new MerchantInfo("m1", true));
        if (withOrder) {
            bundle.putParcelable("BUNDLE_ORDER_INFO", new OrderInfo(150.50, "NOK"));
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PiaSDK.getInstance().start(caller, bundle, saveCard -> null);
        return FlutterHost.openScreen(caller);
    }

    @Test
    public void validCardEnablesPayWithOrderAmount() {
        CardFormFragment form = startScreen(true).cardForm;
        assertTrue(form.isVisible());
        // A fresh form has nothing valid yet, so pay starts disabled.
        assertFalse(form.payButton.isEnabled());

        // Sixteen digits that pass the Luhn check: the field groups them in fours, and a complete
        // valid number moves focus on to expiry.
        FlutterHost.type(form.cardNumberField, "4111111111111111");
        assertEquals("4111 1111 1111 1111", form.cardNumberField.getText().toString());
        assertTrue(form.expiryField.hasFocus());
        // Four digits are shown as MM/YY; 12/30 lies far enough ahead to stay valid, and focus
        // then moves on to the security code.
        FlutterHost.type(form.expiryField, "1230");
        assertEquals("12/30", form.expiryField.getText().toString());
        assertTrue(form.cvcField.hasFocus());
        FlutterHost.type(form.cvcField, "123");

        assertTrue(form.payButton.isEnabled());
        String label = form.payButton.getText().toString();
        // The amount 150.50 and currency NOK given in startScreen must both appear in the pay
        // label; the label is also the failure message.
        assertTrue(label, label.contains("150.50") && label.contains("NOK"));

        // any edit holds pay back until the form validates again
        FlutterHost.type(form.cvcField, "12");
        assertFalse(form.payButton.isEnabled());
    }

    @Test
    public void invalidFieldsShowTheirErrors() {
        CardFormFragment form = startScreen(true).cardForm;
        // Differs from the valid CardType.VISA number only in the last digit, so the Luhn check
        // fails and the error shows once the number is typed.
        FlutterHost.type(form.cardNumberField, "4111111111111112");
        assertEquals("Invalid card number", form.cardNumberField.getError().toString());

        // Read as 01/20, a month already in the past.
        FlutterHost.type(form.expiryField, "0120");
        assertEquals("Invalid or past expiry date", form.expiryField.getError().toString());

        FlutterHost.type(form.cvcField, "12");
        // Moving focus away makes the form check the code field, so its error is read only after
        // this.
        form.cardNumberField.requestFocus();
        assertEquals("The security code has 3 digits", form.cvcField.getError().toString());
        assertFalse(form.payButton.isEnabled());
    }

    @Test
    public void amexAsksForFourDigitCid() {
        CardFormFragment form = startScreen(true).cardForm;
        // A CardType.AMEX number: the detected scheme switches the code label to CID and the hint
        // to four digits, and sets a right-hand compound drawable on the number field.
        FlutterHost.type(form.cardNumberField, "378282246310005");

        assertEquals("Security code (CID)", form.cvcLabel.getText().toString());
        assertEquals("1234", form.cvcField.getHint().toString());
        assertNotNull(form.cardNumberField.getCompoundDrawables()[2]);
        FlutterHost.type(form.expiryField, "1230");
        // Three digits would satisfy CardType.VISA but not this scheme, so leaving the field
        // reports the four-digit rule.
        FlutterHost.type(form.cvcField, "123");
        form.cardNumberField.requestFocus();
        assertEquals("The security code has 4 digits", form.cvcField.getError().toString());
    }

    @Test
    public void saveCardModeRefusesMaestro() {
        CardFormFragment form = startScreen(false).cardForm;
        // Without order info the form saves a card instead of paying: the save-card choice is
        // hidden and the button reads Save card.
        assertEquals(View.GONE, form.saveCardContainer.getVisibility());
        assertEquals("Save card", form.payButton.getText().toString());

        // A CardType.MAESTRO number, refused in save-card mode; even with the valid expiry and
        // code below, pay stays off.
        FlutterHost.type(form.cardNumberField, "6759649826438453");
        assertEquals("Maestro cards can't be saved", form.cardNumberField.getError().toString());
        FlutterHost.type(form.expiryField, "1230");
        FlutterHost.type(form.cvcField, "123");
        assertFalse(form.payButton.isEnabled());
    }

    @Test
    public void excludedSchemeIsRefused() {
        // excludedSchemes is static shared state, changed here before the screen starts; the
        // finally block empties it so no other test inherits the exclusion.
        CardScheme.Companion.excludedSchemes.add(CardType.VISA);
        try {
            CardFormFragment form = startScreen(true).cardForm;
            FlutterHost.type(form.cardNumberField, "4111111111111111");
            assertEquals("This card type is not accepted", form.cardNumberField.getError().toString());
            // A refused scheme does not pass focus on to expiry the way an accepted valid number
            // does.
            assertFalse(form.expiryField.hasFocus());
        } finally {
            CardScheme.Companion.excludedSchemes.clear();
        }
    }

    @Test
    public void fieldsAreRevalidatedWhenLeft() {
        CardFormFragment form = startScreen(true).cardForm;
        // An incomplete number; the test relies on the move of focus to expiry to raise its error.
        FlutterHost.type(form.cardNumberField, "4111");
        form.expiryField.requestFocus();
        assertEquals("Invalid card number", form.cardNumberField.getError().toString());
        // Retyping a valid number clears the error that the earlier focus change set.
        FlutterHost.type(form.cardNumberField, "4111111111111111");
        assertNull(form.cardNumberField.getError());
    }
}
