/*
 * Contract the presenter uses to run the card form UI: field text and focus by id, validation
 * marks, keyboard, pay and save-card controls, and scheme display. It also holds the setup steps
 * onCreateView runs in order: restore state, bind views, pre-fill, announce readiness.
 */
package app.cardform;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import cards.CardType;

import mvp.BaseView;

public interface CardFormView extends BaseView {
	FragmentActivity getHostActivity();

	/**
	 * Receives the detected scheme even when it is NOT_SUPPORTED_CREDIT_CARD.
	 */
	void updateCardScheme(CardType cardType);

	void showCardNumberError(
		@StringRes
		int errorText
	);

	void showFieldValidation(
		@IdRes
		int fieldId,
		boolean isSuccessful
	);

	void resetField(
		@IdRes
		int fieldId
	);

	void setPayButtonEnabled(
		boolean state
	);

	void dismissKeyboard();

	void refreshCvcError();

	void setSaveCardEnabled(boolean shouldSaveOptionBeShown);

	void fillFromDetectedCard();

	void restoreState(
		@Nullable
		Bundle savedState
	);

	void notifyFormReady();

	void focusField(
		@IdRes
		int fieldId
	);

	String getFieldText(
		@IdRes
		int fieldId
	);

	void updateFieldBorder(
		EditText field,
		boolean hasFocus
	);

	void bindViews(View inflate);
}
