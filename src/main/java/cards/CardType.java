package cards;

import app.auth.R;

/**
 * The card schemes that the form tells apart by the first digits of the number.
 */
public enum CardType {
	VISA("^4", R.drawable.ic_card_visa, new int[]{13, 16}, new int[]{3}),
	DANKORT("^5019", R.drawable.ic_card_dankort, new int[]{16}, new int[]{3}),
	NOT_SUPPORTED_CREDIT_CARD("^$", 0, new int[0], new int[]{3, 4}),
	DINERS_CLUB("^3(0[0-59]|[689])", R.drawable.ic_card_diners, new int[]{14, 16}, new int[]{3}),
	MASTER_CARD("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)", R.drawable.ic_card_mastercard, new int[]{16}, new int[]{3}),
	AMEX("^3[47]", R.drawable.ic_card_amex, new int[]{15}, new int[]{4}),
	MAESTRO("^(50|5[6-8]|6)", R.drawable.ic_card_maestro, new int[]{12, 13, 14, 15, 16, 17, 18, 19}, new int[]{3}),
	JCB("^35(2[89]|[3-8])", R.drawable.ic_card_jcb, new int[]{16, 17, 18, 19}, new int[]{3});

	private final java.util.regex.Pattern prefix;
	public final int iconRes;
	/**
	 * Lengths of the number that the scheme issues.
	 */
	public final int[] lengths;
	public final int[] cvcLengths;

	CardType(String prefix, int iconRes, int[] lengths, int[] cvcLengths) {
		this.prefix = java.util.regex.Pattern.compile(prefix);
		this.iconRes = iconRes;
		this.lengths = lengths;
		this.cvcLengths = cvcLengths;
	}

	/**
	 * The scheme of a number given as digits only, or NOT_SUPPORTED_CREDIT_CARD.
	 */
	public static CardType detect(String digits) {
		for (CardType type : values()) {
			if (type != NOT_SUPPORTED_CREDIT_CARD && type.prefix.matcher(digits).find()) {
				return type;
			}
		}
		return NOT_SUPPORTED_CREDIT_CARD;
	}

	/**
	 * The longest security code of the scheme.
	 */
	public int getCvcLength() {
		return cvcLengths[cvcLengths.length - 1];
	}
}
