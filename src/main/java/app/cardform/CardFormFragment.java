/*
 * Hosts the card entry form and drives it through the presenter. onCreate builds a
 * CardFormPresenter. onCreateView then restores a detected card from saved state or arguments,
 * binds and configures the number, expiry and CVC fields, pre-fills them and tells the host
 * activity the form is ready. Text watchers and focus listeners pass input to the presenter, which
 * validates it and calls back through CardFormView to set borders, error messages, the scheme
 * icon, the CVC hint and the pay button state. Colours come from PiaTheme and sizes from
 * PiaInterfaceConfiguration. The host activity is kept as paymentHost when it implements
 * PaymentView; it supplies the order amount and receives the ready and pay callbacks.
 */
package app.cardform;

import app.auth.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.payment.PaymentView;

import cards.CardType;

import core.FormConfig;
import core.KeyboardUtils;
import core.PiaMode;

import eu.nets.pia.PiaInterfaceConfiguration;
import eu.nets.pia.PiaSDK;
import eu.nets.pia.card.CardScheme;
import eu.nets.pia.cardio.CreditCard;
import eu.nets.pia.ui.custom.PiaButton;
import eu.nets.pia.ui.custom.PiaTextView;
import eu.nets.pia.ui.themes.PiaTheme;
import eu.nets.pia.utils.StringUtils;

import mvp.BaseFragment;
import mvp.BasePresenter;

import options.PayButtonText;

import watchers.CardNumberTextWatcher;
import watchers.CvcTextWatcher;
import watchers.ExpiryTextWatcher;

import java.util.Locale;

/**
 * Fragment containing the form for entering card details.
 */
public class CardFormFragment extends BaseFragment implements CardFormView {
	public static final int DEFAULT_INDEX = 0;
	/**
	 * References to views contained within this fragment.
	 */
	public EditText cardNumberField;
	public EditText expiryField;
	public EditText cvcField;
	/**
	 * Bound to the same R.id.cvcLabel view as cvcLabel. Through this reference the label gets the
	 * security-code name, and through cvcLabel it gets the theme label colour.
	 */
	public TextView cvcHintText;
	public PiaButton payButton;

	/**
	 * Shown and wired only outside SAVE_CARD mode. Its tint follows its checked state through
	 * updateSwitchTint.
	 */
	public SwitchCompat saveCardSwitch;

	public RelativeLayout rootLayout;
	public LinearLayout saveCardContainer;

	// labels
	public PiaTextView expiryLabel;
	public PiaTextView cvcLabel;
	public PiaTextView saveCardText;
	public PiaTextView cardNumberLabel;

	/**
	 * Reference to the parent activity which receives the payment callbacks
	 */
	public PaymentView paymentHost;

	/**
	 * Card restored from the saved state or the arguments.
	 */
	public CreditCard detectedCard;

	/**
	 * Created in onCreate, before onCreateView runs, so bindViews can hand it to the text watchers
	 * and focus listeners.
	 */
	public CardFormPresenter formPresenter;

	/**
	 * Kept as a field so updateCardScheme can change the CVC length on the live watcher whenever
	 * the detected scheme changes.
	 */
	public CvcTextWatcher cvcWatcher;

	/**
	 * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
	 * A detected card arrives through the arguments bundle instead.
	 */
	public CardFormFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host is stored only if it implements PaymentView. Otherwise paymentHost stays null
		// and notifyFormReady does nothing.
		if (requireActivity() instanceof PaymentView) {
			paymentHost = ((PaymentView) requireActivity());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets this fragment as its view, and onCreateView later reaches the
		// fragment's own setup methods through formPresenter.view.
		formPresenter = new CardFormPresenter(this);
	}

	@Override
	public android.view.View onCreateView(
		android.view.LayoutInflater inflater,
		@Nullable android.view.ViewGroup container,
		@Nullable android.os.Bundle savedInstanceState
	) {
		android.view.View inflate = inflater.inflate(
			R.layout.card_form,
			container,
			false
		);
		// The order matters. detectedCard must be restored before fillFromDetectedCard, and the
		// fields must be bound first, because filling them with setText fires the text watchers
		// attached in bindViews.
		formPresenter.view.restoreState(savedInstanceState);
		formPresenter.view.bindViews(inflate);
		formPresenter.view.fillFromDetectedCard();
		formPresenter.view.notifyFormReady();

		return inflate;
	}

	@Override
	public FragmentActivity getHostActivity() {
		return requireActivity();
	}

	@Override
	public void dismissKeyboard() {
		KeyboardUtils.hideKeyboard(requireActivity());
	}

	@Override
	public BasePresenter getPresenter() {
		return formPresenter;
	}

	@Override
	public void notifyFormReady() {
		if (paymentHost != null) {
			paymentHost.onFormReady(true);
		}
	}

	@Override
	public void restoreState(
		@Nullable
		Bundle savedInstanceState
	) {
		// With no saved state, the fragment arguments are read instead, so a card passed in on
		// first launch uses the same key.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}

		// When both bundles are null, detectedCard keeps its value (null on a new fragment) and
		// fillFromDetectedCard leaves the fields alone.
		if (savedInstanceState != null) {
			detectedCard = savedInstanceState.getParcelable(
				"BUNDLE_DETECTED_CREDIT_CARD"
			);
		}
	}

	@Override
	public void bindViews(View containerView) {
		// Pan mode shifts the window to keep the focused field visible instead of resizing the
		// layout.
		requireActivity().getWindow()
			.setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
			);

		// Starts with the combined security-code name. updateCardScheme replaces it once a scheme
		// is detected.
		cvcHintText = containerView.findViewById(R.id.cvcLabel);
		cvcHintText.setText(
			String.format(
				getString(R.string.cvcLabelFormat),
				"CVC/CVV/CID"
			)
		);
		saveCardContainer = containerView.findViewById(R.id.saveCardContainer);
		saveCardText = containerView.findViewById(R.id.saveCardText);
		cardNumberLabel = containerView.findViewById(R.id.cardNumberLabel);
		expiryLabel = containerView.findViewById(R.id.expiryLabel);
		cvcLabel = containerView.findViewById(R.id.cvcLabel);
		saveCardSwitch = containerView.findViewById(R.id.saveCardSwitch);
		rootLayout = containerView.findViewById(R.id.rootLayout);
		// initialize fields
		cardNumberField = containerView.findViewById(R.id.cardNumberField);
		// disable copy menu
		cardNumberField.setCustomSelectionActionModeCallback(
			new SelectionMenuCallback()
		);
		// Together with the cleared action-mode menu set above, this stops the card number from
		// being selected and copied.
		cardNumberField.setTextIsSelectable(false);
		// Tells autofill services that this field takes a card number.
		cardNumberField.setAutofillHints("creditCardNumber");
		cardNumberField.addTextChangedListener(new CardNumberTextWatcher(
			formPresenter,
			cardNumberField
		));
		// The presenter is the focus listener for all three fields, so it can track focusIndex and
		// show validation when focus moves.
		cardNumberField.setOnFocusChangeListener(formPresenter);

		payButton = containerView.findViewById(R.id.payButton);
		// Starts disabled. The presenter enables it only after advanceToNextField finds every
		// field valid.
		formPresenter.setButtonEnabled(payButton, false);

		// user defined pay button margin
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		// Each side margin stays 0 unless PiaInterfaceConfiguration supplies a value. The top
		// margin is always 0, and the button is pinned to the parent bottom.
		int buttonLeftMargin = 0;
		int buttonRightMargin = 0;
		int buttonBottomMargin = 0;

		if (PiaInterfaceConfiguration.getInstance().getActionButtonLeftMargin() != null) {
			buttonLeftMargin = PiaInterfaceConfiguration.getInstance()
				.getActionButtonLeftMargin();
		}

		if (PiaInterfaceConfiguration.getInstance().getActionButtonRightMargin() != null) {
			buttonRightMargin = PiaInterfaceConfiguration.getInstance()
				.getActionButtonRightMargin();
		}

		if (PiaInterfaceConfiguration.getInstance().getActionButtonBottomMargin() != null) {
			buttonBottomMargin = PiaInterfaceConfiguration.getInstance()
				.getActionButtonBottomMargin();
		}

		params.setMargins(
			buttonLeftMargin,
			0,
			buttonRightMargin,
			buttonBottomMargin
		);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		payButton.setLayoutParams(params);

		expiryField = containerView.findViewById(R.id.expiryField);
		expiryField.addTextChangedListener(new ExpiryTextWatcher(formPresenter));
		expiryField.setOnFocusChangeListener(formPresenter);
		cvcField = containerView.findViewById(R.id.cvcField);
		cvcWatcher = new CvcTextWatcher(formPresenter);
		cvcField.addTextChangedListener(cvcWatcher);
		cvcField.setOnFocusChangeListener(formPresenter);

		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The enabled check, plus disabling right after the callback, means a second tap
				// is not reported while the button stays disabled. Nothing in this method enables
				// it again.
				if (payButton.isEnabled()) {
					paymentHost.onPayClicked();
					payButton.setEnabled(false);
				}
			}
		});

		// With CVC turned off in FormConfig, the label and field are hidden, and the presenter's
		// isFieldValid treats the CVC as valid.
		if (!FormConfig.cvcEnabled) {
			containerView.findViewById(R.id.cvcLabel)
				.setVisibility(View.GONE);
			containerView.findViewById(R.id.cvcField)
				.setVisibility(View.GONE);
		}

		// In SAVE_CARD mode the switch is hidden and never wired, and the button shows the save
		// label with no amount. In other modes the button text carries the host's order amount and
		// currency.
		if (PiaSDK.getInstance()
			.getPiaMode() == PiaMode.SAVE_CARD) {
			saveCardContainer.setVisibility(View.GONE);
			payButton.setText(
				getString(R.string.saveCardButton)
			);
		} else {
			if (PiaInterfaceConfiguration.getInstance().isDisableSaveCardOption()) {
				saveCardContainer.setVisibility(View.GONE);
			} else {
				saveCardContainer.setVisibility(View.VISIBLE);
			}

			// The alternative label is the default; only PayButtonText.PAY selects the plain pay
			// label. Both formats are filled with the amount first and the currency second.
			int payButtonText = R.string.payButtonAlternativeLabel;
			if (PiaInterfaceConfiguration.getInstance().getPayButtonText()
				== PayButtonText.PAY) {
				payButtonText = R.string.payButtonLabel;
			}
			payButton.setText(
				String.format(
					getString(payButtonText),
					paymentHost.getOrderInfo()
						.getAmount(),
					paymentHost.getOrderInfo()
						.getCurrency()
				)
			);

			// The listener is attached before setChecked. So when the configured default turns the
			// switch on, the on-tint is applied at once.
			saveCardSwitch
				.setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
							CompoundButton buttonView,
							boolean isChecked
						) {
							updateSwitchTint(isChecked);
						}
					}
				);

			saveCardSwitch.setChecked(
				PiaInterfaceConfiguration.getInstance().isSaveCardSwitchDefault()
			);
		}

		// A configured spannable text replaces the layout's save-card text in either mode, even
		// when the container is hidden.
		if (PiaInterfaceConfiguration.getInstance().getSpannableSaveCardText() != null) {
			saveCardText.setText(
				PiaInterfaceConfiguration.getInstance().getSpannableSaveCardText()
			);
		}

		// Draws the focus stroke on the card number field, the first entry in the presenter's
		// field order.
		updateFieldBorder(cardNumberField, true);
	}

	/**
	 * Method update the visual aspect of the current field: background and error message.
	 *
	 * @param fieldId identifier of the target field
	 * @param isSuccessful indicates if field content is considered valid
	 */
	@Override
	public void showFieldValidation(
		@IdRes
		int fieldId,
		boolean isSuccessful
	) {
		// getFieldView returns null for any id other than the three field ids, so fieldId must be
		// one of them.
		EditText field = getFieldView(fieldId);
		// The old background is cleared first. A new one matching the result is set at the end for
		// every outcome.
		field.setBackground(null);

		if (isSuccessful) {
			field.setError(null);
		} else {
			// If field is CVC
			if (fieldId == R.id.cvcField) {
				// The CVC message depends on the scheme detected from the card number with its
				// pattern characters stripped. A recognised scheme whose getCvcLength() is 4 gets
				// the length message formatted with 4. An unrecognised number gets the generic CVC
				// error.
				CardType cardScheme = CardType.detect(
					StringUtils.cleanPatternFromContent(
						cardNumberField.getText()
							.toString()
					)
				);

				String msg = getString(R.string.cvcError);
				if (cardScheme != CardType.NOT_SUPPORTED_CREDIT_CARD) {
					msg = String.format(
						Locale.ENGLISH, getString(R.string.cvcLengthError),
						cardScheme.getCvcLength()
					);
				}

				field.setError(msg);
			}

			// If field is expiry date
			else if (fieldId == R.id.expiryField) {
				field.setError(
					getString(R.string.expiryError)
				);
			}

			// If field is credit card number
			else if (fieldId == R.id.cardNumberField)
			{
				int errorMessage;

				CardType cardScheme = CardType.detect(
					StringUtils.cleanPatternFromContent(
						field.getText()
							.toString()
					)
				);

				// Card-number errors pick one of three messages: excluded schemes get
				// cardExcluded, Maestro in SAVE_CARD mode gets maestroNotAllowed, and anything
				// else gets the generic number error. The first two go through showCardNumberError
				// and updateCardScheme, so the icon and CVC rules still follow the typed scheme.
				boolean isCardExcluded = CardScheme.Companion.excludesCard(
					cardScheme
				);

				if (!isCardExcluded) {
					if (PiaSDK.getInstance()
						.getPiaMode() == PiaMode.SAVE_CARD) {
						boolean isCardSchemeAllowed = !(cardScheme == CardType.MAESTRO);
						if (!isCardSchemeAllowed) {
							errorMessage = R.string.maestroNotAllowed;
							showCardNumberError(errorMessage);
							updateCardScheme(cardScheme);
						} else {
							errorMessage = R.string.cardNumberError;
							field.setError(
								getString(errorMessage)
							);
						}
					} else {
						errorMessage = R.string.cardNumberError;
						field.setError(
							getString(errorMessage)
						);
					}
				} else {
					errorMessage = R.string.cardExcluded;
					showCardNumberError(errorMessage);
					updateCardScheme(cardScheme);
				}
			}
		}

		// Uses the laid-out field height, which createFieldBackground uses to cap the corner
		// radius at half of it.
		@SuppressWarnings("ConstantConditions")
		GradientDrawable drawable = (GradientDrawable) formPresenter.createFieldBackground(
			field.getHeight(),
			isSuccessful
		);
		field.setBackground(drawable);
	}

	/**
	 * Method update the visual aspect of all the components of the view according to the theme.
	 */
	@Override
	public void applyTheme() {
		// The switch tint is refreshed only outside SAVE_CARD mode, the only mode where the switch
		// is shown.
		super.applyTheme();

		if (PiaSDK.getInstance()
			.getPiaMode() != PiaMode.SAVE_CARD) {
			updateSwitchTint(saveCardSwitch.isChecked());
		}
		expiryLabel.setTextColor(
			PiaTheme.getUiTheme(requireActivity()).getLabelTextColor()
		);
		cvcLabel.setTextColor(
			PiaTheme.getUiTheme(requireActivity()).getLabelTextColor()
		);
		cardNumberLabel.setTextColor(
			PiaTheme.getUiTheme(requireActivity()).getLabelTextColor()
		);
		saveCardText.setTextColor(
			PiaTheme.getUiTheme(requireActivity()).getLabelTextColor()
		);
		rootLayout.setBackgroundColor(
			PiaTheme.getUiTheme(
				requireActivity()
			).getBackgroundColor()
		);
		styleTextField(cardNumberField);
		styleTextField(expiryField);
		styleTextField(cvcField);

		// Tints the button's existing background in place. SRC_IN keeps its shape but replaces its
		// colour with the theme's button colour.
		Drawable payButtonBackground = payButton.getBackground();
		payButton.setTextColor(
			PiaTheme.getUiTheme(requireActivity()).getButtonTextColor()
		);
		payButtonBackground.setColorFilter(
			PiaTheme.getUiTheme(
				requireActivity()
			).getButtonBackgroundColor(),
			PorterDuff.Mode.SRC_IN
		);
		payButton.setBackground(payButtonBackground);
	}

	/**
	 * Updates save card switch colors
	 *
	 * @param checked indicates if switch is currently on or off
	 */
	public void updateSwitchTint(boolean checked) {
		// The thumb always takes the thumb colour; only the track switches between the on and off
		// tint. MULTIPLY blends each colour with the drawable's own pixels.
		saveCardSwitch.getThumbDrawable()
			.setColorFilter(
				PiaTheme.getUiTheme(
					requireActivity()
				).getSwitchThumbColor(),
				PorterDuff.Mode.MULTIPLY
			);

		if (checked) {
			saveCardSwitch.getTrackDrawable()
				.setColorFilter(
					PiaTheme.getUiTheme(
						requireActivity()
					).getSwitchOnTintColor(),
					PorterDuff.Mode.MULTIPLY
				);
		} else {
			saveCardSwitch.getTrackDrawable()
				.setColorFilter(
					PiaTheme.getUiTheme(
						requireActivity()
					).getSwitchOffTintColor(),
					PorterDuff.Mode.MULTIPLY
				);
		}
	}

	/**
	 * Shows the CVC length error again for the current card scheme if the CVC field has an error.
	 */
	@Override
	public void refreshCvcError() {
		// Acts only when the CVC field already shows an error. A scheme change then rewrites the
		// message with the new expected length without marking a field the user has not touched.
		// The message rule is the same as in the CVC branch of showFieldValidation.
		if (cvcField != null && cvcField.getError() != null) {
			CardType cardScheme = CardType.detect(
				StringUtils.cleanPatternFromContent(
					cardNumberField.getText()
						.toString()
				)
			);

			String msg = cardScheme != CardType.NOT_SUPPORTED_CREDIT_CARD
				? String.format(
					Locale.ENGLISH, getString(R.string.cvcLengthError),
					cardScheme.getCvcLength()
				)
				: getString(R.string.cvcError);

			cvcField.setError(msg);
			cvcField.setBackground(
				formPresenter.createFieldBackground(cvcField.getHeight(), false)
			);
		}
	}

	/**
	 * Method assigning focus to the field corresponding to the given id.
	 *
	 * @param fieldId identifier of the target field
	 */
	@Override
	public void focusField(
		@IdRes
		int fieldId
	) {
		// Requesting focus fires the presenter's onFocusChange, which moves focusIndex to this
		// field.
		getFieldView(fieldId).requestFocus();
	}

	@Override
	public String getFieldText(
		@IdRes
		int fieldId
	) {
		return getFieldView(fieldId).getText()
			.toString();
	}

	@Override
	public void resetField(
		@IdRes
		int fieldId
	) {
		// Returns the field to a neutral look: no error, the theme fill colour, and a border only
		// while it is focused. The corner radius is the configured value, or 3 when none is set,
		// without the half-height cap used elsewhere.
		EditText field = getFieldView(fieldId);
		field.setError(null);
		field.setBackground(null);

		boolean hasFocus = field.hasFocus();
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(
			PiaInterfaceConfiguration.getInstance().getFieldRoundCorner() == null ? 3
				: PiaInterfaceConfiguration.getInstance().getFieldRoundCorner()
		);
		background.setColor(PiaTheme.getUiTheme(
			formPresenter.view.getHostActivity()
		).getTextFieldBackgroundColor());

		if (hasFocus) {
			background.setStroke(3, PiaTheme.getUiTheme(
				formPresenter.view.getHostActivity()
			).getTextFieldBorderColor());
		}

		field.setBackground(background);
	}

	@Override
	public void setPayButtonEnabled(
		boolean state
	) {
		formPresenter.setButtonEnabled(
			payButton,
			state
		);
	}

	/**
	 * Enables or disables save card switch
	 *
	 * @param enabled to be set
	 */
	@Override
	public void setSaveCardEnabled(boolean enabled) {
		// setClickable(false) stops taps. Disabling also unchecks the switch, and the explicit
		// off-colour tint on track and thumb comes after setChecked, so it overrides the tint the
		// change listener applies. Enabling restores the normal tint for the current state.
		saveCardSwitch.setClickable(enabled);
		if (enabled) {
			updateSwitchTint(saveCardSwitch.isChecked());
		} else {
			saveCardSwitch.setChecked(false);
			saveCardSwitch.getTrackDrawable()
				.setColorFilter(
					PiaTheme.getUiTheme(
						requireActivity()
					).getSwitchOffTintColor(),
					PorterDuff.Mode.MULTIPLY
				);
			saveCardSwitch.getThumbDrawable()
				.setColorFilter(
					PiaTheme.getUiTheme(
						requireActivity()
					).getSwitchOffTintColor(),
					PorterDuff.Mode.MULTIPLY
				);
		}
	}

	/**
	 * Method updating the custom background for the given field.
	 *
	 * @param field edit text field instance to be updated
	 * @param hasFocus if field is currently in focus
	 */
	@Override
	public void updateFieldBorder(EditText field, boolean hasFocus) {
		if (field != null) {
			// The cast requires the field's current background to be a GradientDrawable. When
			// hasFocus is false the border is left unchanged and the same background is set again.
			GradientDrawable background = (GradientDrawable) field.getBackground();

			if (hasFocus) {
				background.setStroke(3, PiaTheme.getUiTheme(
					requireActivity()
				).getTextFieldBorderColor());
			}

			field.setBackground(background);
		}
	}

	/**
	 * Updates the card scheme icon associated to the given card number.
	 *
	 * @param cardScheme scheme matching the card number
	 */
	@Override
	public void updateCardScheme(CardType cardScheme) {
		// The icon stays null for an unsupported scheme, which clears the end drawable. Otherwise
		// the scheme's iconRes is shown at the end of the card number field.
		Drawable cardSchemeIcon = null;

		if (cardScheme != CardType.NOT_SUPPORTED_CREDIT_CARD) {
			cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				null,
				null
			);

			cardSchemeIcon = ContextCompat.getDrawable(
				requireActivity(),
				cardScheme.iconRes
			);
		}

		cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
			null,
			null,
			cardSchemeIcon,
			null
		);

		// update CVC filters according to card type
		cvcWatcher.cvcLength = cardScheme.getCvcLength();

		// The short hint is used for 3-digit schemes or while the number field is empty. Any other
		// length, such as 4, gets the long hint.
		if (cardScheme.getCvcLength() == 3 || cardNumberField.getText()
			.toString()
			.isEmpty()) {
			cvcField.setHint(
				getString(R.string.cvcHint)
			);
		} else {
			cvcField.setHint(
				getString(R.string.cvcHintLong)
			);
		}

		// name of the security code used by the card type
		String securityCodeName;
		// Schemes not listed fall back to the combined name.
		switch (cardScheme) {
			case VISA:
			case DINERS_CLUB:
			case JCB:
				securityCodeName = "CVV";
				break;
			case DANKORT:
				securityCodeName = "CVC/CVV";
				break;
			case MASTER_CARD:
			case MAESTRO:
				securityCodeName = "CVC";
				break;
			case AMEX:
				securityCodeName = "CID";
				break;
			default:
				securityCodeName = "CVC/CVV/CID";
				break;
		}
		cvcHintText.setText(
			String.format(
				getString(R.string.cvcLabelFormat),
				securityCodeName
			)
		);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only detectedCard is stored, under the same key that restoreState reads.
		outState.putParcelable(
			"BUNDLE_DETECTED_CREDIT_CARD",
			detectedCard
		);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void fillFromDetectedCard() {
		if (detectedCard != null) {
			if (!detectedCard.getFormattedCardNumber()
				.isEmpty()) {
				// The formatted number is entered as its first three characters followed by an
				// append of the rest. For example, "4111 1111" goes in as "411" and then "1 1111".
				String firstPart = StringUtils.safeSubString(
					detectedCard.getFormattedCardNumber(),
					0,
					3
				);
				String secondPart = StringUtils.safeSubString(
					detectedCard.getFormattedCardNumber(),
					3,
					detectedCard.getFormattedCardNumber()
						.length()
				);
				cardNumberField.setText(firstPart);
				cardNumberField.append(secondPart);
			} else {
				cardNumberField.setText("");
			}

			// String.valueOf of an int has no leading zero, so only values from 10 to 99 match.
			// Month 11 with year 30 fills "11/30", while month 5 fails the check and leaves the
			// expiry hint.
			if (detectedCard.expiryMonth != 0 &&
				detectedCard.expiryYear != 0 &&
				String.valueOf(
					detectedCard.expiryMonth
				)
					.matches("^[0-9]{2}$") &&
				String.valueOf(
					detectedCard.expiryYear
				)
					.matches("^[0-9]{2}$")) {
				// auto-complete only if card details are valid
				expiryField.setText(
					String.format(
						"%s/%s",
						detectedCard.expiryMonth,
						detectedCard.expiryYear
					)
				);
			} else {
				expiryField.setHint(
					getString(R.string.expiryHint)
				);
			}

			// The CVC is cleared whenever a detected card is present, since none is taken from it.
			cvcField.setText("");
		}
	}

	/**
	 * Displays an error message on the card number field.
	 *
	 * @param errorMsgIdRes string resource associated to the error message to display
	 */
	@Override
	public void showCardNumberError(
		@StringRes
		int errorMsgIdRes
	) {
		// The local name shadows the field but resolves to the same view through getFieldView. The
		// error background is built from the current height, as in showFieldValidation.
		EditText cardNumberField = getFieldView(R.id.cardNumberField);
		cardNumberField.setError(getString(errorMsgIdRes));
		GradientDrawable background = (GradientDrawable) formPresenter.createFieldBackground(
			cardNumberField.getHeight(),
			false
		);
		cardNumberField.setBackground(background);
	}

	/**
	 * Get the view for the given field.
	 *
	 * @param fieldId identifier of the target field
	 * @return corresponding view
	 */
	public EditText getFieldView(int fieldId) {
		// Returns null for any id other than the three field ids.
		EditText field = null;
		if (fieldId == R.id.cvcField) {
			field = cvcField;
		} else if (fieldId == R.id.expiryField) {
			field = expiryField;
		} else if (fieldId == R.id.cardNumberField) {
			field = cardNumberField;
		}
		return field;
	}

	/**
	 * Applies general style to the given text field.
	 *
	 * @param field field view to be styled
	 */
	public void styleTextField(EditText field) {
		// change text field text color
		field.setTextColor(
			PiaTheme.getUiTheme(requireActivity()).getTextFieldTextColor()
		);
		// update field background and border
		GradientDrawable fieldBackground = (GradientDrawable) field.getBackground();

		// A field with no background gets a new GradientDrawable. An existing background is cast,
		// so it must already be one.
		if (fieldBackground == null) {
			fieldBackground = new GradientDrawable();
		}

		fieldBackground.setCornerRadius(3);
		fieldBackground.setColor(
			PiaTheme.getUiTheme(requireActivity()).getTextFieldBackgroundColor()
		);
		fieldBackground.setStroke(3, PiaTheme.getUiTheme(
			requireActivity()
		).getTextFieldBorderColor());

		if (PiaInterfaceConfiguration.getInstance().getFieldRoundCorner() != null) {
			// measure(0, 0) asks for an unspecified size, which gives a height before layout. The
			// configured radius is capped at half of it: a height of 120 with a radius of 80 gives
			// 60, which rounds the ends fully.
			field.measure(0, 0);
			int height = field.getMeasuredHeight();

			int interfaceRadius = PiaInterfaceConfiguration.getInstance()
				.getFieldRoundCorner();
			int radius = (interfaceRadius >= height / 2) ? height / 2 : interfaceRadius;

			fieldBackground.setCornerRadius(radius);
		}

		field.setBackground(fieldBackground);
		field.setHintTextColor(PiaTheme.getUiTheme(requireActivity()).getTextFieldHintColor());
	}
}
