/*
 * Holds the card form's look and options in one shared instance from getInstance. The margins,
 * corner radius and texts have getters only, so within this class they stay null and the form
 * keeps its defaults. The three flags start false and change only through their setters.
 */
package eu.nets.pia;

import android.text.SpannableString;

import options.PayButtonText;

/**
 * How the card form looks and what it offers. A getter that returns null leaves the form's own
 * default in place.
 */
public final class PiaInterfaceConfiguration {
    /**
     * Created eagerly, so every caller of getInstance shares one set of values, and a change made
     * through a setter is seen by all of them.
     */
    private static final PiaInterfaceConfiguration instance = new PiaInterfaceConfiguration();

    /**
     * Integer rather than int lets null mean that no value was set.
     */
    private Integer actionButtonLeftMargin;
    private Integer actionButtonRightMargin;
    private Integer actionButtonBottomMargin;
    private Integer fieldRoundCorner;
    private PayButtonText payButtonText;
    private SpannableString spannableSaveCardText;
    /**
     * These flags default to false until their setters are called.
     */
    private boolean disableCardIO;
    private boolean disableSaveCardOption;
    private boolean saveCardSwitchDefault;

    private PiaInterfaceConfiguration() {
    }

    public static PiaInterfaceConfiguration getInstance() {
        return instance;
    }

    public Integer getActionButtonLeftMargin() {
        return actionButtonLeftMargin;
    }

    public Integer getActionButtonRightMargin() {
        return actionButtonRightMargin;
    }

    public Integer getActionButtonBottomMargin() {
        return actionButtonBottomMargin;
    }

    public Integer getFieldRoundCorner() {
        return fieldRoundCorner;
    }

    public PayButtonText getPayButtonText() {
        return payButtonText;
    }

    public SpannableString getSpannableSaveCardText() {
        return spannableSaveCardText;
    }

    /**
     * Turns card scanning off; the form is then filled by typing only.
     */
    public void setDisableCardIO(boolean disableCardIO) {
        this.disableCardIO = disableCardIO;
    }

    public boolean isDisableSaveCardOption() {
        return disableSaveCardOption;
    }

    public void setDisableSaveCardOption(boolean disableSaveCardOption) {
        this.disableSaveCardOption = disableSaveCardOption;
    }

    public boolean isSaveCardSwitchDefault() {
        return saveCardSwitchDefault;
    }

    public void setSaveCardSwitchDefault(boolean saveCardSwitchDefault) {
        this.saveCardSwitchDefault = saveCardSwitchDefault;
    }
}
