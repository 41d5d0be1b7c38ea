/*
 * Parcelable creator for AnalyzedDriveInfo: it passes the parcel and itself to an
 * AnalyzedDriveInfo constructor, and allocates typed arrays.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.AnalyzedDriveInfo;

public final class AnalyzedDriveInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AnalyzedDriveInfo(parcel, this);
    }

    @Override
    public final Object[] newArray(int i2) {
        return new AnalyzedDriveInfo[i2];
    }
}
