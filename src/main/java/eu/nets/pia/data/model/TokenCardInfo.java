/*
 * Holds a saved card's token id, scheme, expiry string and two flags, and sends them all through a
 * Parcel. Only the CVC flag has a getter, so the other fields are reachable only through the
 * parcel form.
 */
package eu.nets.pia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved card: the payment screen pays with it without a card form.
 */
public class TokenCardInfo implements Parcelable {
    private final String tokenId;
    private final SchemeType scheme;
    /**
     * The expiry is kept as a plain string and is neither parsed nor checked here.
     */
    private final String expiryDate;
    private final boolean cvcRequired;
    private final boolean systemAuthRequired;

    public TokenCardInfo(String tokenId, SchemeType scheme, String expiryDate, boolean cvcRequired,
                         boolean systemAuthRequired) {
        this.tokenId = tokenId;
        this.scheme = scheme;
        this.expiryDate = expiryDate;
        this.cvcRequired = cvcRequired;
        this.systemAuthRequired = systemAuthRequired;
    }

    public boolean isCvcRequired() {
        return cvcRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenId);
        // The scheme enum goes in as a Serializable and CREATOR casts it back to SchemeType.
        dest.writeSerializable(scheme);
        dest.writeString(expiryDate);
        // Both flags are written as 1 or 0 ints, cvcRequired first. CREATOR reads them in the same
        // order, so swapping one side would swap the two flags.
        dest.writeInt(cvcRequired ? 1 : 0);
        dest.writeInt(systemAuthRequired ? 1 : 0);
    }

    public static final Creator<TokenCardInfo> CREATOR = new Creator<TokenCardInfo>() {
        @Override
        public TokenCardInfo createFromParcel(Parcel in) {
            return new TokenCardInfo(in.readString(), (SchemeType) in.readSerializable(), in.readString(),
                    in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public TokenCardInfo[] newArray(int size) {
            return new TokenCardInfo[size];
        }
    };
}
