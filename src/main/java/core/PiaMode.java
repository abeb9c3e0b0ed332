/*
 * Lists the three SDK modes; PaymentActivity treats SAVE_CARD as a registration.
 */
package core;

public enum PiaMode {
	PAY_WITH_NEW_CARD,
	PAY_WITH_SAVED_CARD,
	SAVE_CARD
}
