/*
 * Holds the card number, expiry date and security code that go to the terminal. It is immutable,
 * and it is not Parcelable.
 */
package eu.nets.pia.network.model;

import java.util.Date;

/**
 * The card data that the terminal receives.
 */
public class Card {
    private final String pan;
    /**
     * The expiry is a java.util.Date, unlike the MM/YY text of the form.
     */
    private final Date expiryDate;
    private final String securityCode;

    public Card(String pan, Date expiryDate, String securityCode) {
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.securityCode = securityCode;
    }

    public String getPan() {
        return pan;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
