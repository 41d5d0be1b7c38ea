/*
 * Parcelable wrapper around one int, written as a single int and read back by ParcelableFactory
 * selector 0. Equality and hashing use that int alone.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class SequenceNumber implements Parcelable {
    public static final Parcelable.Creator<SequenceNumber> CREATOR = new ParcelableFactory(0);
    public int value;

    public SequenceNumber() {
        value = -1;
    }

    // Leaves value at its default; the caller sets it.
    public SequenceNumber(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o != null && SequenceNumber.class == o.getClass() && value == ((SequenceNumber) o).value;
    }

    /**
     * Returning value directly keeps equal objects hashing alike; a value of 7 hashes to 7.
     */
    @Override
    public final int hashCode() {
        return value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(value);
    }
}
