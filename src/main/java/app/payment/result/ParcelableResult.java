package app.payment.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends d2.a_2 {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();

    Bundle extras;

    z1.d_2[] entries;

    int code;

    ParcelableConfig detail;

    public ParcelableResult() {
    }

    ParcelableResult(Bundle extras, z1.d_2[] entries, int code, ParcelableConfig status) {
        this.extras = extras;
        this.entries = entries;
        this.code = code;
        this.detail = status;
    }

    /**
     * The ids 1 to 4 written here are the ids ParcelableResultCreator switches on; renumbering one
     * side breaks reading. The value taken first is handed to the closing call.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int count = d2.c_2.a(out);
        d2.c_2.e(out, 1, this.extras, false);
        d2.c_2.p(out, 2, this.entries, flags, false);
        d2.c_2.i(out, 3, this.code);
        d2.c_2.m(out, 4, this.detail, flags, false);
        d2.c_2.b(out, count);
    }
}
