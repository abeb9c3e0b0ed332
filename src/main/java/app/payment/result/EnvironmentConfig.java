/*
 * Writes itself as an empty SafeParcel object and reads one back by skipping every field it finds,
 * so a parcel carrying fields is still accepted. ParcelableConfig writes it as its field 1.
 */
package app.payment.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds no field of its own: it is written as an empty object and read back skipping any field.
 */
public final class EnvironmentConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EnvironmentConfig> CREATOR = new Parcelable.Creator<EnvironmentConfig>() {
        @Override
        public EnvironmentConfig createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the position where the object ends, and the loop stops
            // at that boundary.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            // Throws if reading went past the end position the header gave.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EnvironmentConfig();
        }

        @Override
        public EnvironmentConfig[] newArray(int size) {
            return new EnvironmentConfig[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
