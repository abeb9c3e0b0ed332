package validators;

/**
 * A security code is valid when it is digits only, in one of the lengths of the card's scheme.
 */
public final class CvcValidator {
	/**
	 * Set from the scheme of the number typed.
	 */
	public int[] cvcLengths = {3, 4};

	public boolean isValid(String cvc) {
		if (!cvc.matches("^\\d+$")) {
			return false;
		}
		for (int length : cvcLengths) {
			if (length == cvc.length()) {
				return true;
			}
		}
		return false;
	}
}
