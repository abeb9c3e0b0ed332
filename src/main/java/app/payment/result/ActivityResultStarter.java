package app.payment.result;

import android.content.Intent;

final class ActivityResultStarter extends ActivityStarter {
    final Intent intent;

    final b2.e_2 host;

    ActivityResultStarter(Intent intent, b2.e_2 host, int requestCode) {
        this.intent = intent;
        this.host = host;
    }

    /**
     * With a null intent, execute starts nothing and host is not called.
     */
    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            host.startActivityForResult(intent, 2);
        }
    }
}
