/*
 * Parcelable creator for SpinnerSavedState: it rebuilds one from a Parcel and allocates typed
 * arrays of it.
 */
package norvorix;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new SpinnerSavedState(in, (byte) 0);
    }

    @Override
    final public Object[] newArray(int size) {
        return new SpinnerSavedState[size];
    }
}
