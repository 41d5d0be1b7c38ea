package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoResolvableError;

/**
 * Creator for GallevoResolvableError. All reading is handed to its Parcel constructor.
 */
public final class GallevoResolvableErrorCreator implements Parcelable.Creator<GallevoResolvableError> {
    @Override
    public final GallevoResolvableError createFromParcel(Parcel parcel) {
        return new GallevoResolvableError(parcel, this);
    }

    @Override
    public final GallevoResolvableError[] newArray(int size) {
        return new GallevoResolvableError[size];
    }
}
