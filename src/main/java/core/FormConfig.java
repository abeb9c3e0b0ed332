package core;

/**
 * Which fields the card form shows.
 */
public final class FormConfig {
	public static boolean cvcEnabled = true;

	private FormConfig() {
	}

	public static boolean hasCvcField() {
		return cvcEnabled;
	}
}
