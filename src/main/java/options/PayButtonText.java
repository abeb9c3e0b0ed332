package options;

/**
 * PAY gives the pay button its standard label.
 */
public enum PayButtonText {
	PAY
}
