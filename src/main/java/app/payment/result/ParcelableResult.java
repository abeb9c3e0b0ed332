/*
 * Carries a result bundle, a feature list, an integer code and a ParcelableConfig across a Parcel
 * in SafeParcel form; ParcelableResultCreator reads the same field ids 1 to 4 back.
 */
package app.payment.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();

    Bundle extras;

    Feature[] features;

    int code;

    ParcelableConfig detail;

    public ParcelableResult() {
    }

    ParcelableResult(Bundle extras, Feature[] features, int code, ParcelableConfig detail) {
        this.extras = extras;
        this.features = features;
        this.code = code;
        this.detail = detail;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header length is written as a placeholder and filled in by finishObjectHeader, so
        // these two calls must bracket all the field writes; the false arguments leave a null
        // field out, and the reader then keeps its default.
        int count = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBundle(out, 1, this.extras, false);
        SafeParcelWriter.writeTypedArray(out, 2, this.features, flags, false);
        SafeParcelWriter.writeInt(out, 3, this.code);
        SafeParcelWriter.writeParcelable(out, 4, this.detail, flags, false);
        SafeParcelWriter.finishObjectHeader(out, count);
    }
}
