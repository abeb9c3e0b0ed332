/*
 * Bundles an EnvironmentConfig, two flags, two int arrays and a number into one SafeParcel object.
 * writeToParcel writes the six fields between a begun and a finished object header, and
 * ParcelableConfigCreator reads them back as CREATOR.
 */
package app.payment.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelableConfigCreator();

    final EnvironmentConfig environment;
    final boolean firstFlag;
    final boolean secondFlag;
    final int[] firstArray;
    final int number;
    final int[] secondArray;

    ParcelableConfig(EnvironmentConfig environment, boolean firstFlag, boolean secondFlag,
                     int[] firstArray, int number, int[] secondArray) {
        this.environment = environment;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstArray = firstArray;
        this.number = number;
        this.secondArray = secondArray;
    }

    /**
     * The ids 1 to 6 written here are the ids ParcelableConfigCreator switches on.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header's position, which finishObjectHeader uses to record
        // the object's size once all fields are written.
        int count = SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null environment or array is left out rather than
        // written as a null marker.
        SafeParcelWriter.writeParcelable(out, 1, this.environment, flags, false);
        SafeParcelWriter.writeBoolean(out, 2, this.firstFlag);
        SafeParcelWriter.writeBoolean(out, 3, this.secondFlag);
        SafeParcelWriter.writeIntArray(out, 4, this.firstArray, false);
        SafeParcelWriter.writeInt(out, 5, this.number);
        SafeParcelWriter.writeIntArray(out, 6, this.secondArray, false);
        SafeParcelWriter.finishObjectHeader(out, count);
    }
}
