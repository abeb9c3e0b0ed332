/*
 * Holds an intent, an Activity and a request code, and launches the intent for a result only when
 * execute is called; a null intent makes execute do nothing.
 */
package app.payment.result;

import android.app.Activity;
import android.content.Intent;

final class ActivityIntentStarter extends ActivityStarter {
    final Intent intent;
    final Activity activity;
    final int requestCode;

    ActivityIntentStarter(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
