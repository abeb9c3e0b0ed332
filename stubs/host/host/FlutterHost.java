package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.diggipay.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.auth.R;
import app.cardform.CardFormFragment;
import app.payment.PaymentActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The start: the host side of the Flutter stand-in, run under Robolectric by the README's start
 * command. It plays the Dart side and the user: registers the call's transaction on the terminal
 * stand-in, delivers the channel call given on the command line to MainActivity, runs the screen
 * that MainActivity opens for a result (typing the card given on the command line and pressing
 * pay, or leaving the screen when none is given), hands that screen's result back to MainActivity,
 * and prints what MainActivity answers on the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHost {
    public static final String SDK_CHANNEL = "eu.nets.pia.sample.flutter/launchSDK";

    /**
     * What MainActivity answered on the channel, as the Dart side would see it.
     */
    public static final class Answer implements MethodChannel.Result {
        public String text;

        @Override
        public void success(Object result) {
            text = "success: " + result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error: code \"" + errorCode + "\", message \"" + errorMessage + "\"";
        }

        @Override
        public void notImplemented() {
            text = "not implemented";
        }
    }

    @Test
    public void start() throws Exception {
        JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        Map<String, Object> arguments = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            arguments.put(key, json.get(key));
        }
        if (arguments.containsKey("transactionId")) {
            TerminalStandIn.start().register((String) arguments.get("transactionId"),
                    (String) arguments.get("merchantId"), (String) arguments.get("redirectUrl"), TerminalStandIn.Kind.CARD);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answer answer = call(main, System.getProperty("channel", SDK_CHANNEL), System.getProperty("method"), arguments);

        Intent started = shadowOf(main).peekNextStartedActivity();
        if (started != null) {
            System.out.println("MainActivity started: " + started + " " + started.getDataString());
        }
        if (started != null && started.getComponent() != null) {
            String card = System.getProperty("card");
            PaymentActivity screen = openScreen(main);
            if (card == null) {
                System.out.println("The user leaves the payment screen.");
                screen.onBackPressed();
            } else {
                String[] fields = card.trim().split("\\s+");
                if (fields.length == 1) {
                    typeSavedCardCvc(screen, fields[0]);
                } else {
                    typeCard(screen, fields[0], fields[1], fields[2]);
                }
            }
            handBack(main, screen);
        }
        System.out.println("MainActivity finishing: " + main.isFinishing());
        System.out.println("MainActivity answered: " + (answer.text == null ? "nothing" : answer.text));
    }

    /**
     * Delivers one method call on a channel to MainActivity, as the Dart side does.
     */
    public static Answer call(MainActivity main, String channel, String method, Map<String, Object> arguments) {
        Answer answer = new Answer();
        main.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(channel, new MethodCall(method, arguments), answer);
        return answer;
    }

    /**
     * Starts the screen that the activity opened for a result, with the Intent that it gave.
     */
    public static PaymentActivity openScreen(Activity opener) {
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Types a card into the form field by field and presses pay, as a user would.
     */
    public static void typeCard(PaymentActivity screen, String number, String expiry, String cvc) {
        CardFormFragment form = screen.cardForm;
        type(form.cardNumberField, number);
        type(form.expiryField, expiry);
        type(form.cvcField, cvc);
        if (form.payButton.isEnabled()) {
            form.payButton.performClick();
        } else {
            System.out.println("The form refuses the card (" + form.cardNumberField.getError() + ", "
                    + form.expiryField.getError() + ", " + form.cvcField.getError() + "); the user leaves.");
            screen.onBackPressed();
        }
    }

    public static void typeSavedCardCvc(PaymentActivity screen, String cvc) {
        type(screen.findViewById(R.id.savedCardCvcField), cvc);
        screen.findViewById(R.id.savedCardPayButton).performClick();
    }

    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Runs the main looper until the activity finishes, for at most 20 seconds.
     */
    public static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Waits for the screen to end and hands its result to the activity that opened it.
     */
    public static void handBack(Activity opener, Activity screen) throws InterruptedException {
        awaitFinish(screen);
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(opener).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
