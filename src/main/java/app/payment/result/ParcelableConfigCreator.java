/*
 * Rebuilds a ParcelableConfig from the SafeParcel format. Fields are read by numbered id in
 * whatever order they appear, so any field that is absent keeps the default set before the loop:
 * null, false or 0.
 */
package app.payment.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableConfigCreator implements Parcelable.Creator<ParcelableConfig> {
    public ParcelableConfigCreator() {
    }

    @Override
    public ParcelableConfig createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        EnvironmentConfig environment = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] firstArray = null;
        int number = 0;
        int[] secondArray = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    environment = SafeParcelReader.createParcelable(parcel, header, EnvironmentConfig.CREATOR);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstArray = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondArray = SafeParcelReader.createIntArray(parcel, header);
                    break;
                // An unknown id is skipped by its recorded size, so a writer that adds extra
                // fields can still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails unless reading stopped exactly at the end position from the header, which rejects
        // a parcel whose field sizes disagree with it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableConfig(environment, firstFlag, secondFlag, firstArray, number, secondArray);
    }

    @Override
    public ParcelableConfig[] newArray(int size) {
        return new ParcelableConfig[size];
    }
}
