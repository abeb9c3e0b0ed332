/*
 * Reports how a payment flow ended as Success or Failure, both holding the capture Parcelable
 * passed at construction. The base writes capture, and Failure first calls the base write and then
 * appends its failure, so every parcel starts with the capture and each CREATOR reads in that
 * order. The package-private constructor keeps subclasses inside app.auth.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a payment flow ended, with what the flow captured at its start.
 */
public abstract class TransactionResult implements Parcelable {
    public final Parcelable capture;

    TransactionResult(Parcelable capture) {
        this.capture = capture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The capture is the first value in the parcel for both subclasses.
        dest.writeParcelable(capture, flags);
    }

    public static final class Success extends TransactionResult {
        public Success(Parcelable capture) {
            super(capture);
        }

        public static final Creator<Success> CREATOR = new Creator<Success>() {
            @Override
            public Success createFromParcel(Parcel in) {
                return new Success(in.readParcelable(Success.class.getClassLoader()));
            }

            @Override
            public Success[] newArray(int size) {
                return new Success[size];
            }
        };
    }

    public static final class Failure<T extends Parcelable> extends TransactionResult {
        public final T failure;

        public Failure(Parcelable capture, T failure) {
            super(capture);
            this.failure = failure;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Calling super first keeps capture ahead of failure, the order the CREATOR below
            // reads.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(failure, flags);
        }

        public static final Creator<Failure<?>> CREATOR = new Creator<Failure<?>>() {
            @Override
            public Failure<?> createFromParcel(Parcel in) {
                ClassLoader loader = Failure.class.getClassLoader();
                // The two reads run left to right, capture first and then failure, and both
                // resolve classes through Failure's class loader.
                return new Failure<Parcelable>(in.readParcelable(loader), in.readParcelable(loader));
            }

            @Override
            public Failure<?>[] newArray(int size) {
                return new Failure<?>[size];
            }
        };
    }
}
