package app.mvp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the payment screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Answers a dialog's confirm and cancel buttons.
     */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
