/*
 * Validates the card form and drives focus, pay-button state and scheme feedback for a
 * CardFormView. The fragment's focus listeners and FormInputListener callbacks call in.
 * onFocusChange tracks the focused field in focusIndex and shows validation. advanceToNextField
 * checks the current field, moves focus to the next invalid one and enables pay once none remain.
 * onCardNumberChanged withdraws validity, resets the edited field and updates the icon, save
 * option and CVC rules. fieldIds fixes the field order, and the three validators judge the
 * contents.
 */
package app.cardform;

import app.auth.R;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;

import cards.CardType;

import core.FormConfig;
import core.PiaMode;

import eu.nets.pia.PiaInterfaceConfiguration;
import eu.nets.pia.PiaSDK;
import eu.nets.pia.card.CardScheme;
import eu.nets.pia.network.model.Card;
import eu.nets.pia.ui.custom.PiaButton;
import eu.nets.pia.ui.themes.PiaTheme;
import eu.nets.pia.utils.StringUtils;

import mvp.BasePresenter;
import mvp.BaseView;

import validators.CardNumberValidator;
import validators.CvcValidator;
import validators.ExpiryValidator;

import watchers.FormInputListener;

public final class CardFormPresenter implements BasePresenter, FormInputListener, View.OnFocusChangeListener {
	/**
	 * Fixed field order for focus movement: number, expiry, and CVC only when
	 * FormConfig.hasCvcField() is true when the presenter is built.
	 */
	public final int[] fieldIds = FormConfig.hasCvcField() ?
		new int[]{
			R.id.cardNumberField,
			R.id.expiryField,
			R.id.cvcField
		}
		: new int[]{
		R.id.cardNumberField,
		R.id.expiryField
	};

	public CardFormView view;

	public Card card;

	/**
	 * Index into fieldIds of the focused field, kept in step by onFocusChange, advanceToNextField
	 * and setFocusIndex.
	 */
	public int focusIndex = 0;
	/**
	 * Set only when advanceToNextField finds every field valid, and cleared on each card number
	 * change.
	 */
	public boolean allFieldsValid = false;

    public final CardNumberValidator numberValidator;
    public final CvcValidator cvcValidator;
    public final ExpiryValidator expiryValidator;

	public CardFormPresenter(CardFormView view) {
		this.view = view;
		numberValidator = new CardNumberValidator();
		cvcValidator = new CvcValidator();
		expiryValidator = new ExpiryValidator();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void attachView(BaseView view) {
		this.view = (CardFormView) view;
	}

	@Override
	public void detachView() {
		// While detached, isFieldValid returns false, and onFocusChange and setButtonEnabled do
		// nothing.
		this.view = null;
	}

	@Override
	public void advanceToNextField() {
		// The current field is validated and marked first. If it is invalid, focus stays where it
		// is.
		int currentFieldId = fieldIds[focusIndex];
		boolean isCurrentFieldValid = isFieldValid(currentFieldId);

		view.showFieldValidation(currentFieldId, isCurrentFieldValid);

		if (!isCurrentFieldValid) {
			return;
		}

		int nextFieldIndex = focusIndex + 1;
		int fieldsCount = fieldIds.length;
		boolean isNextFieldFound = false;

		// Scans forward for the first invalid field, wrapping around by the field count. With
		// three fields and focusIndex 0 it checks 1, then 2, then wraps to 0 and stops; getting
		// back to the start means every other field is valid.
		do {
			nextFieldIndex = nextFieldIndex % fieldsCount;

			if (nextFieldIndex == focusIndex) {
				isNextFieldFound = false;

				break;
			}

			if (!isFieldValid(fieldIds[nextFieldIndex])) {
				isNextFieldFound = true;

				break;
			}

			nextFieldIndex++;
		} while (true);

		if (isNextFieldFound) {
			view.focusField(fieldIds[nextFieldIndex]);
			focusIndex = nextFieldIndex;

			return;
		}

		// No invalid field is left, so the keyboard is hidden and pay is enabled.
		view.dismissKeyboard();
		allFieldsValid = true;
		view.setPayButtonEnabled(allFieldsValid);
	}

	public boolean isFieldValid(
		@IdRes int field
	) {
		if (view == null) {
			return false;
		}

		if (field == R.id.cardNumberField) {
			// In SAVE_CARD mode a Maestro number is invalid whatever the validator says. In other
			// modes any scheme may pass.
			boolean isCardSchemeAllowed = PiaSDK.getInstance().getPiaMode() != PiaMode.SAVE_CARD ||
				!(CardType.detect(
					StringUtils.cleanPatternFromContent(
						view.getFieldText(R.id.cardNumberField)
					)
				) == CardType.MAESTRO);

			if (!isCardSchemeAllowed) {
				return false;
			}

			String number = view.getFieldText(field);
			return numberValidator.isValid(number);
		}

		if (field == R.id.expiryField) {
			String expiry = view.getFieldText(field);
			return expiryValidator.isValid(expiry);
		}

		if (field == R.id.cvcField) {
			// The CVC counts as valid whenever FormConfig turns CVC off.
			return !FormConfig.cvcEnabled || cvcValidator.isValid(view.getFieldText(field));
		}

		return false;
	}

	@Override
	public void setFocusIndex(@IntRange(from = 0, to = Integer.MAX_VALUE) int index) {
		focusIndex = index;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onFocusChange(View field, boolean hasFocus) {
		if (view == null) {
			return;
		}

		if (hasFocus) {
			// A view whose id is not in fieldIds leaves focusIndex unchanged.
			for (int i = 0; i < fieldIds.length; i++) {
				if (fieldIds[i] == field.getId()) {
					focusIndex = i;
				}
			}

			view.updateFieldBorder((EditText) field, hasFocus);
		}

		boolean isFieldValid = isFieldValid(field.getId());
		// Validation is shown when the field is valid, when it is focused and has text, or when it
		// has lost focus. Only a focused, empty, invalid field is left unmarked, so entering a
		// blank field shows no error.
		if (isFieldValid || (hasFocus && !((EditText) field).getText().toString().isEmpty()) ||
			!hasFocus) {
			view.showFieldValidation(field.getId(), isFieldValid);
		}
	}

	/**
	 * Method triggered when card number has changed
	 *
	 * @param cardNumber current card number
	 */
	@Override
	public void onCardNumberChanged(
		String cardNumber
	) {
		// Any edit withdraws validity. The view is told only when pay had been enabled.
		if (allFieldsValid) {
			allFieldsValid = false;
			view.setPayButtonEnabled(allFieldsValid);
		} else {
			allFieldsValid = false;
		}

		// Resets the field at focusIndex. Scheme handling runs only when that field is the card
		// number.
		view.resetField(fieldIds[focusIndex]);

		// update CVC according to card type
		if (fieldIds[focusIndex] == R.id.cardNumberField) {
			CardType cardScheme = CardType.detect(
				StringUtils.cleanPatternFromContent(cardNumber)
			);

			// in pay mode, saving is offered unless disabled or the card is Maestro
			if (PiaSDK.getInstance()
				.getPiaMode() == PiaMode.PAY_WITH_NEW_CARD) {
				boolean shouldSaveOptionBeShown = !PiaInterfaceConfiguration.getInstance()
					.isDisableSaveCardOption() && (cardScheme != CardType.MAESTRO);

				view.setSaveCardEnabled(shouldSaveOptionBeShown);
			} else {
				// Outside new-card payment, a Maestro number gets an error at once.
				if (cardScheme == CardType.MAESTRO) {
					view.showCardNumberError(R.string.maestroNotAllowed);
				}
			}

			boolean isCardExcluded = CardScheme.Companion.excludesCard(
				cardScheme
			);
			if (isCardExcluded) {
				view.showCardNumberError(R.string.cardExcluded);
			}

			view.updateCardScheme(cardScheme);
			// The validator gets every CVC length the scheme allows, while updateCardScheme gave
			// the watcher a single length. refreshCvcError then rewrites any CVC error that is
			// already shown, for the new scheme.
			cvcValidator.cvcLengths = cardScheme.cvcLengths;
			view.refreshCvcError();
		}
	}

	/**
	 * Sets view background button to enabled/disabled
	 *
	 * @param button  button instance to change
	 * @param enabled enabled state of the button
	 */
	public void setButtonEnabled(
		PiaButton button,
		boolean enabled
	) {
		if (view == null) {
			return;
		}

		if (button != null) {
			// A disabled button is drawn at half opacity.
			button.setAlpha(enabled ? 1.0f : 0.5f);
			button.setEnabled(enabled);
		}
	}

	/**
	 * Creates background for given field based on its validity.
	 *
	 * @param height required for setting corners radius
	 * @param isValid indicates if the field is valid
	 * @return drawable
	 */
	public GradientDrawable createFieldBackground(int height, boolean isValid) {
		// Needs an attached view for its theme lookups. The radius is 3 unless one is configured,
		// and a configured radius is capped at half the height: height 40 with radius 30 gives 20.
		// The border takes the theme's success or error colour.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(3);
		drawable.setColor(PiaTheme.getUiTheme(
			view.getHostActivity()
		).getTextFieldBackgroundColor());
		drawable.setStroke(3, isValid ? PiaTheme.getUiTheme(
			view.getHostActivity()
		).getTextFieldSuccessColor() : PiaTheme.getUiTheme(
			view.getHostActivity()
		).getTextFieldErrorColor());

		if (PiaInterfaceConfiguration.getInstance().getFieldRoundCorner() != null) {
			int interfaceRadius = PiaInterfaceConfiguration.getInstance()
				.getFieldRoundCorner();
			int radius = (interfaceRadius >= height / 2) ? height / 2 : interfaceRadius;

			drawable.setCornerRadius(radius);
		}

		return drawable;
	}
}
