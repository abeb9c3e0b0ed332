package watchers;

/**
 * What the card form's text watchers report as the user types.
 */
public interface FormInputListener {
	/**
	 * Validates the field at the focus index and moves to the next invalid field.
	 */
	void advanceToNextField();

	void setFocusIndex(int index);

	/**
	 * Called on every edit of a field, with its text.
	 */
	void onCardNumberChanged(String cardNumber);
}
