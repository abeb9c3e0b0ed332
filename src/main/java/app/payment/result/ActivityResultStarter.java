/*
 * Works the same way as ActivityIntentStarter, but the intent is started for a result through a
 * LifecycleFragment host rather than an Activity; a null intent is skipped.
 */
package app.payment.result;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class ActivityResultStarter extends ActivityStarter {
    final Intent intent;

    final LifecycleFragment host;

    final int requestCode;

    ActivityResultStarter(Intent intent, LifecycleFragment host, int requestCode) {
        this.intent = intent;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        if (intent != null) {
            host.startActivityForResult(intent, requestCode);
        }
    }
}
