/*
 * Card schemes that a TokenCardInfo can name, parcelled as Serializable.
 */
package eu.nets.pia.data.model;

public enum SchemeType {
    VISA,
    MASTER_CARD,
    DANKORT,
    DINERS_CLUB_INTERNATIONAL,
    AMEX,
    OTHER
}
