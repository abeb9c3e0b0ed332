package app.payment.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfigCreator implements Parcelable.Creator<ParcelableConfig> {
    public ParcelableConfigCreator() {
    }

    @Override
    public ParcelableConfig createFromParcel(Parcel parcel) {
        int end = d2.b_2.u(parcel);
        EnvironmentConfig environment = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] firstArray = null;
        int number = 0;
        int[] secondArray = null;

        // Ids 1 to 6 follow the ParcelableConfig constructor arguments in order; a missing field
        // leaves null, false or 0. Ids 2 and 3 are both booleans and ids 4 and 6 both int arrays,
        // so mixing up those ids silently swaps values instead of failing.
        while (parcel.dataPosition() < end) {
            int header = d2.b_2.n(parcel);
            switch (d2.b_2.i(header)) {
                case 1:
                    environment = d2.b_2.c(parcel, header, EnvironmentConfig.CREATOR);
                    break;
                case 2:
                    firstFlag = d2.b_2.j(parcel, header);
                    break;
                case 3:
                    secondFlag = d2.b_2.j(parcel, header);
                    break;
                case 4:
                    firstArray = d2.b_2.b(parcel, header);
                    break;
                case 5:
                    number = d2.b_2.p(parcel, header);
                    break;
                case 6:
                    secondArray = d2.b_2.b(parcel, header);
                    break;
                default:
                    d2.b_2.t(parcel, header);
            }
        }

        d2.b_2.h(parcel, end);
        return new ParcelableConfig(environment, firstFlag, secondFlag, firstArray, number, secondArray);
    }

    @Override
    public ParcelableConfig[] newArray(int size) {
        return new ParcelableConfig[size];
    }
}
