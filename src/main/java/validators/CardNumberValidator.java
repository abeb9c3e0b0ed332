package validators;

import cards.CardType;

import eu.nets.pia.card.CardScheme;
import eu.nets.pia.utils.StringUtils;

/**
 * A number is valid when its scheme is known and not excluded, its length is one that the scheme
 * issues, and it passes the Luhn check.
 */
public final class CardNumberValidator {
	public boolean isValid(String number) {
		String digits = StringUtils.cleanPatternFromContent(number);
		CardType type = CardType.detect(digits);
		if (type == CardType.NOT_SUPPORTED_CREDIT_CARD || CardScheme.Companion.excludesCard(type)) {
			return false;
		}
		boolean lengthValid = false;
		for (int length : type.lengths) {
			lengthValid |= length == digits.length();
		}
		return lengthValid && passesLuhn(digits);
	}

	private static boolean passesLuhn(String digits) {
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(digits.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}
}
