package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.EstimatedDriveInfo;

/**
 * Creator for EstimatedDriveInfo. All reading is handed to its Parcel constructor.
 */
public final class EstimatedDriveInfoCreator implements Parcelable.Creator<EstimatedDriveInfo> {
    @Override
    public final EstimatedDriveInfo createFromParcel(Parcel parcel) {
        return new EstimatedDriveInfo(parcel, this);
    }

    @Override
    public final EstimatedDriveInfo[] newArray(int size) {
        return new EstimatedDriveInfo[size];
    }
}
