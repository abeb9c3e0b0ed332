package watchers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the security code to the length of the card's scheme, and moves on once it has it.
 */
public final class CvcTextWatcher implements TextWatcher {
	private final FormInputListener listener;
	public int cvcLength = 3;

	public CvcTextWatcher(FormInputListener listener) {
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
		if (s.length() > cvcLength) {
			s.delete(cvcLength, s.length());
			return;
		}
		listener.onCardNumberChanged(s.toString());

		if (s.length() == cvcLength) {
			listener.setFocusIndex(2);
			listener.advanceToNextField();
		}
	}
}
