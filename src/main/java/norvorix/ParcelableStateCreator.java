package norvorix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@link Parcelable.Creator} that works with instances of
 * {@link SavedState}.
 */
final class ParcelableStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        return new SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        // Returns an array typed as SavedState[], so callers can cast the result to that type.
        return new SavedState[size];
    }
}
