/*
 * Holds a fixed success flag and an error that may be replaced later through setError. It travels
 * as a Parcelable, and the error is nested as a Parcelable inside it.
 */
package eu.nets.pia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import eu.nets.pia.data.exception.PiaError;

/**
 * What the payment screen hands back to its caller under BUNDLE_COMPLETE_RESULT.
 */
public class PiaResult implements Parcelable {
    private final boolean success;
    /**
     * This field is not final so that setError can attach or replace the error after construction.
     * It may be null.
     */
    private PiaError error;

    public PiaResult(boolean success) {
        this(success, null);
    }

    public PiaResult(boolean success, PiaError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public PiaError getError() {
        return error;
    }

    public void setError(PiaError error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        // Android's writeParcelable also accepts a null error, and readParcelable then returns
        // null.
        dest.writeParcelable(error, flags);
    }

    public static final Creator<PiaResult> CREATOR = new Creator<PiaResult>() {
        @Override
        public PiaResult createFromParcel(Parcel in) {
            // The PiaError class loader lets the nested Parcelable be found when the object is
            // rebuilt.
            return new PiaResult(in.readInt() == 1, in.readParcelable(PiaError.class.getClassLoader()));
        }

        @Override
        public PiaResult[] newArray(int size) {
            return new PiaResult[size];
        }
    };
}
