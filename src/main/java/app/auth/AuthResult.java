/*
 * Models the ways a terminal request can fail as four Parcelable subclasses of one abstract base,
 * each holding the data that describes its failure. Each subclass writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in that same order, so the two must
 * change together. The base supplies describeContents for all four. PaymentActivity builds an
 * UnrecognizedRedirectUrl when the 3-D Secure ok URL lacks an OK response code and wraps it in
 * ChallengeError.TerminalRequest.
 */
package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a terminal request did not end the payment as the terminal should have.
 */
public abstract class AuthResult implements Parcelable {

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which fits every subclass here
        // since none writes one.
        return 0;
    }

    /**
     * The request did not reach the terminal or got no reply.
     */
    public static final class NetworkingError extends AuthResult {
        public final Throwable throwable;

        public NetworkingError(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The throwable goes through Java serialization, so it and everything it references
            // must be serializable for this write to succeed.
            dest.writeSerializable(throwable);
        }

        public static final Creator<NetworkingError> CREATOR = new Creator<NetworkingError>() {
            @Override
            public NetworkingError createFromParcel(Parcel in) {
                // The cast restores the static type that writeSerializable and readSerializable
                // erase.
                return new NetworkingError((Throwable) in.readSerializable());
            }

            @Override
            public NetworkingError[] newArray(int size) {
                return new NetworkingError[size];
            }
        };
    }

    /**
     * The terminal replied with an error in its body.
     */
    public static final class ResponseContainsError extends AuthResult {
        public final String response;

        public ResponseContainsError(String response) {
            this.response = response;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(response);
        }

        public static final Creator<ResponseContainsError> CREATOR = new Creator<ResponseContainsError>() {
            @Override
            public ResponseContainsError createFromParcel(Parcel in) {
                return new ResponseContainsError(in.readString());
            }

            @Override
            public ResponseContainsError[] newArray(int size) {
                return new ResponseContainsError[size];
            }
        };
    }

    /**
     * The terminal redirected to the ok URL without an OK response code.
     */
    public static final class UnrecognizedRedirectUrl extends AuthResult {
        public final Uri url;
        public final String redirectUrl;
        public final String response;

        public UnrecognizedRedirectUrl(Uri url, String redirectUrl, String response) {
            this.url = url;
            this.redirectUrl = redirectUrl;
            this.response = response;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Uri is written with its class name so readParcelable can rebuild it; the order
            // url, redirectUrl, response must match createFromParcel.
            dest.writeParcelable(url, flags);
            dest.writeString(redirectUrl);
            dest.writeString(response);
        }

        public static final Creator<UnrecognizedRedirectUrl> CREATOR = new Creator<UnrecognizedRedirectUrl>() {
            @Override
            public UnrecognizedRedirectUrl createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the reads happen in the order of the
                // writes: Uri first, then redirectUrl, then response.
                return new UnrecognizedRedirectUrl(in.readParcelable(Uri.class.getClassLoader()), in.readString(),
                        in.readString());
            }

            @Override
            public UnrecognizedRedirectUrl[] newArray(int size) {
                return new UnrecognizedRedirectUrl[size];
            }
        };
    }

    /**
     * The terminal replied with a code that the payment does not expect.
     */
    public static final class BadRequest extends AuthResult {
        public final int code;
        public final String response;

        public BadRequest(int code, String response) {
            this.code = code;
            this.response = response;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // code goes first and response second, the order createFromParcel relies on.
            dest.writeInt(code);
            dest.writeString(response);
        }

        public static final Creator<BadRequest> CREATOR = new Creator<BadRequest>() {
            @Override
            public BadRequest createFromParcel(Parcel in) {
                // readInt runs before readString because arguments are evaluated left to right,
                // matching writeToParcel.
                return new BadRequest(in.readInt(), in.readString());
            }

            @Override
            public BadRequest[] newArray(int size) {
                return new BadRequest[size];
            }
        };
    }
}
