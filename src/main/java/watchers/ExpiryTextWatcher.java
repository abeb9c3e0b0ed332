/*
 * Each edit is cut down to four digits and a slash is put after the month digits. The result is
 * written back under a guard flag and reported to the listener. Focus moves on once the full
 * five-character MM/YY is present.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import eu.nets.pia.utils.StringUtils;

/**
 * Puts the slash between month and year as they are typed, and moves on once both are there.
 */
public final class ExpiryTextWatcher implements TextWatcher {
	private final FormInputListener listener;
	/**
	 * Stops the re-entrant afterTextChanged that s.replace triggers from reformatting again.
	 */
	private boolean formatting;

	public ExpiryTextWatcher(FormInputListener listener) {
		this.listener = listener;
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
		digits = digits.substring(0, Math.min(digits.length(), 4));
		// The slash appears only once a third digit exists. "12" stays "12", "123" becomes "12/3"
		// and "1230" becomes "12/30". A typed slash after "12" is therefore removed.
		String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
		if (!formatted.equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
		}
		listener.onCardNumberChanged(formatted);

		// Five characters means two month digits, the slash and two year digits.
		if (formatted.length() == 5) {
			listener.setFocusIndex(1);
			listener.advanceToNextField();
		}
	}
}
