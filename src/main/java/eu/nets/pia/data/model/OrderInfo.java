/*
 * Holds an order's amount as a double and its currency string, and writes both to a Parcel.
 * CREATOR reads them back in the same order.
 */
package eu.nets.pia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {
    private final double amount;
    private final String currency;

    public OrderInfo(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The amount comes before the currency here and in CREATOR; the two orders must stay the
        // same.
        dest.writeDouble(amount);
        dest.writeString(currency);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in.readDouble(), in.readString());
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
