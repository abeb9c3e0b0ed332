/*
 * Pairs a PiaErrorCode with an optional message and makes it a Parcelable, so that a PiaResult can
 * carry it inside an Intent.
 */
package eu.nets.pia.data.exception;

import android.os.Parcel;
import android.os.Parcelable;

public class PiaError implements Parcelable {
    private final PiaErrorCode code;
    private final String message;

    public PiaError(PiaErrorCode code) {
        // The message is null with this constructor, and toString then prints "null" in its place.
        this(code, null);
    }

    public PiaError(PiaErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public PiaErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PiaError{" + code + ", " + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum code goes in as a Serializable and is cast back in CREATOR. The message may be
        // null and reads back as null.
        dest.writeSerializable(code);
        dest.writeString(message);
    }

    public static final Creator<PiaError> CREATOR = new Creator<PiaError>() {
        @Override
        public PiaError createFromParcel(Parcel in) {
            return new PiaError((PiaErrorCode) in.readSerializable(), in.readString());
        }

        @Override
        public PiaError[] newArray(int size) {
            return new PiaError[size];
        }
    };
}
