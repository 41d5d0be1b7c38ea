/*
 * Rebuilds zzc objects from a Parcel and allocates zzc arrays of the requested length, as
 * Parcelable.Creator requires.
 */
package app.licenses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.oss_licenses.zzc;

public final class LicenseParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzc(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
