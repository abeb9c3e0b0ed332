/*
 * Reads a ParcelableResult back from the field ids that ParcelableResult.writeToParcel writes, and
 * accepts fields in any order, missing fields and unknown ids.
 */
package app.payment.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableResultCreator implements Parcelable.Creator<ParcelableResult> {
    public ParcelableResultCreator() {
    }

    @Override
    public ParcelableResult createFromParcel(Parcel parcel) {
        Feature[] features = null;
        Bundle extras = null;
        ParcelableConfig detail = null;

        // Stays 0 only when no field 3 is present, which ParcelableResult never produces because
        // it always writes the code.
        int code = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    // Each Feature entry is rebuilt through its own CREATOR.
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    detail = SafeParcelReader.createParcelable(parcel, header, ParcelableConfig.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Rejects the parcel unless reading ended exactly at the end position taken from the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableResult(extras, features, code, detail);
    }

    @Override
    public ParcelableResult[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
