/*
 * Wraps what a failed payment failed with in one of two Parcelable carriers, both marked by the
 * ChallengeError interface so that a method such as PaymentActivity.showError can take either.
 * UnderlyingError holds any Parcelable captured outside the terminal, while TerminalRequest holds
 * an AuthResult from a terminal request. Each carrier writes its single field with
 * writeParcelable, which records the concrete class name, and reads it back with readParcelable.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a failed payment failed with.
 */
public interface ChallengeError {

    /**
     * A failure captured outside the terminal, such as a failed registration; may hold null.
     */
    final class UnderlyingError implements ChallengeError, Parcelable {
        public final Parcelable error;

        public UnderlyingError(Parcelable error) {
            this.error = error;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(error, flags);
        }

        public static final Creator<UnderlyingError> CREATOR = new Creator<UnderlyingError>() {
            @Override
            public UnderlyingError createFromParcel(Parcel in) {
                // readParcelable needs a loader that can find the stored class; a null error
                // written by writeParcelable comes back as null.
                return new UnderlyingError(in.readParcelable(UnderlyingError.class.getClassLoader()));
            }

            @Override
            public UnderlyingError[] newArray(int size) {
                return new UnderlyingError[size];
            }
        };
    }

    /**
     * A terminal request that failed; may hold null.
     */
    final class TerminalRequest<T extends AuthResult> implements ChallengeError, Parcelable {
        public final T result;

        public TerminalRequest(T result) {
            this.result = result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(result, flags);
        }

        public static final Creator<TerminalRequest<?>> CREATOR = new Creator<TerminalRequest<?>>() {
            @Override
            public TerminalRequest<?> createFromParcel(Parcel in) {
                // The type argument is not in the parcel, so whichever AuthResult subclass was
                // written comes back inside a TerminalRequest<AuthResult>; the stored class name
                // picks that subclass's CREATOR.
                return new TerminalRequest<AuthResult>(in.readParcelable(AuthResult.class.getClassLoader()));
            }

            @Override
            public TerminalRequest<?>[] newArray(int size) {
                return new TerminalRequest<?>[size];
            }
        };
    }
}
