/*
 * Carries a detected card number and its expiry month and year across an Intent as a Parcelable.
 * The number stays private and is exposed only in grouped form.
 */
package eu.nets.pia.cardio;

import android.os.Parcel;
import android.os.Parcelable;

import eu.nets.pia.utils.StringUtils;

/**
 * A card detected outside the form, to be filled into it.
 */
public class CreditCard implements Parcelable {
    private final String cardNumber;
    public final int expiryMonth;
    public final int expiryYear;

    public CreditCard(String cardNumber, int expiryMonth, int expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    /**
     * The digits of the number in groups of four.
     */
    public String getFormattedCardNumber() {
        // Strips every non-digit, then puts a space after each full group of four digits that has
        // another digit after it. For example, "4111-1111-1111-1111" gives "4111 1111 1111 1111",
        // and "12345" gives "1234 5", with no trailing space.
        return StringUtils.cleanPatternFromContent(cardNumber).replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeInt(expiryMonth);
        dest.writeInt(expiryYear);
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            // Reads the fields back in the order writeToParcel wrote them. Changing either order
            // alone would mix up the values.
            return new CreditCard(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
