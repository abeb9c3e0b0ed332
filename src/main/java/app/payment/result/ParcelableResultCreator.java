package app.payment.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator<ParcelableResult> {
    public ParcelableResultCreator() {
    }

    @Override
    public ParcelableResult createFromParcel(Parcel parcel) {
        z1.d_2[] paymentMethods = null;
        Bundle extras = null;
        ParcelableConfig detail = null;

        int code = 0;
        int end = d2.b_2.u(parcel);

        // Fields may arrive in any order; each case id must equal the number ParcelableResult
        // writes. Absent fields keep their defaults: null bundle, null array and code 0.
        while (parcel.dataPosition() < end) {
            int header = d2.b_2.n(parcel);
            switch (d2.b_2.i(header)) {
                case 1:
                    extras = d2.b_2.a(parcel, header);
                    break;
                case 2:
                    paymentMethods = d2.b_2.f(parcel, header, z1.d_2.CREATOR);
                    break;
                case 3:
                    code = d2.b_2.p(parcel, header);
                    break;
                case 4:
                    detail = d2.b_2.c(parcel, header, ParcelableConfig.CREATOR);
                    break;
                default:
                    d2.b_2.t(parcel, header);
            }
        }

        d2.b_2.h(parcel, end);
        return new ParcelableResult(extras, paymentMethods, code, detail);
    }

    @Override
    public ParcelableResult[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
