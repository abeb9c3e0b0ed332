/*
 * Each getter resolves one colour resource through ContextCompat each time it is called, so
 * nothing is cached. getUiTheme also builds a new instance on every call. The R used here is
 * app.auth.R, so the colour names must exist among that package's resources.
 */
package eu.nets.pia.ui.themes;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.auth.R;

/**
 * The colours of the payment screens, read from the colour resources.
 */
public final class PiaTheme {
    /**
     * The Context passed to getUiTheme is held for the whole life of this object. Holding an
     * Activity here keeps that Activity alive as long as the theme.
     */
    private final Context context;

    private PiaTheme(Context context) {
        this.context = context;
    }

    public static PiaTheme getUiTheme(Context context) {
        return new PiaTheme(context);
    }

    private int color(int id) {
        // ContextCompat.getColor returns the colour as a packed ARGB int. A missing id throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, id);
    }

    public int getLabelTextColor() {
        return color(R.color.piaLabelText);
    }

    public int getBackgroundColor() {
        return color(R.color.piaBackground);
    }

    public int getButtonTextColor() {
        return color(R.color.piaButtonText);
    }

    public int getButtonBackgroundColor() {
        return color(R.color.piaButtonBackground);
    }

    public int getSwitchThumbColor() {
        return color(R.color.piaSwitchThumb);
    }

    public int getSwitchOnTintColor() {
        return color(R.color.piaSwitchOnTint);
    }

    public int getSwitchOffTintColor() {
        return color(R.color.piaSwitchOffTint);
    }

    public int getTextFieldBackgroundColor() {
        return color(R.color.piaTextFieldBackground);
    }

    public int getTextFieldBorderColor() {
        return color(R.color.piaTextFieldBorder);
    }

    public int getTextFieldSuccessColor() {
        return color(R.color.piaTextFieldSuccess);
    }

    public int getTextFieldErrorColor() {
        return color(R.color.piaTextFieldError);
    }

    public int getTextFieldTextColor() {
        return color(R.color.piaTextFieldText);
    }

    public int getTextFieldHintColor() {
        return color(R.color.piaTextFieldHint);
    }
}
