/*
 * Holds the merchant id and test flag. PiaSDK.start reads this object from BUNDLE_MERCHANT_INFO
 * and uses isTestMode to set the SDK environment before it opens the payment screen.
 */
package eu.nets.pia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantInfo implements Parcelable {
    private final String merchantId;
    private final boolean testMode;

    public MerchantInfo(String merchantId, boolean testMode) {
        this.merchantId = merchantId;
        this.testMode = testMode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public boolean isTestMode() {
        return testMode;
    }

    @Override
    public String toString() {
        return "MerchantInfo{" + merchantId + ", test: " + testMode + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        // The boolean is stored as 1 or 0, and CREATOR turns it back into true only for 1.
        dest.writeInt(testMode ? 1 : 0);
    }

    public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel in) {
            // The read order must match writeToParcel: the string first, then the int.
            return new MerchantInfo(in.readString(), in.readInt() == 1);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };
}
