/*
 * Each edit is cut down to at most 19 digits, regrouped in fours and written back into the
 * Editable while a guard flag is set. The formatted text then goes to the listener, and the
 * listener is told to move on when the digit count equals the detected type's last listed length.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cards.CardType;

import eu.nets.pia.utils.StringUtils;

/**
 * Groups the digits of the number in fours as they are typed, and moves on once the number has
 * the longest length of its scheme.
 */
public final class CardNumberTextWatcher implements TextWatcher {
	/**
	 * The upper limit on digits kept. Any extra typed or pasted digits are dropped.
	 */
	private static final int MAX_DIGITS = 19;

	private final FormInputListener listener;
	private final EditText field;
	/**
	 * s.replace fires afterTextChanged again from within this call. The flag makes that inner call
	 * return at once instead of looping.
	 */
	private boolean formatting;

	public CardNumberTextWatcher(FormInputListener listener, EditText field) {
		this.listener = listener;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String digits = StringUtils.cleanPatternFromContent(s);
		digits = digits.substring(0, Math.min(digits.length(), MAX_DIGITS));
		// For example, "41111111" becomes "4111 1111", and no trailing space is added after a full
		// last group.
		String formatted = digits.replaceAll("(\\d{4})(?=\\d)", "$1 ");
		if (!formatted.equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
			// Replacing the whole text can leave the cursor elsewhere, so it is moved to the end.
			field.setSelection(s.length());
		}
		// This runs on every outer edit, even when the text was already formatted, so the listener
		// always sees the current number.
		listener.onCardNumberChanged(formatted);

		int[] lengths = CardType.detect(digits).lengths;
		// Types with no lengths never trigger the move. For example, a type whose lengths end in
		// 16 moves on at the 16th digit.
		if (lengths.length > 0 && digits.length() == lengths[lengths.length - 1]) {
			listener.setFocusIndex(0);
			listener.advanceToNextField();
		}
	}
}
