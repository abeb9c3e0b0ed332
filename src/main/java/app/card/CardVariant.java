package app.card;

/**
 * Card variants that the card type alone does not tell apart.
 */
public enum CardVariant {
    /**
     * Cards starting with 4571, issued as both Visa and Dankort.
     */
    CO_BRANDED_DANKORT
}
