package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GooglePlayConnectionError;

/**
 * Creator for GooglePlayConnectionError. All reading is handed to its Parcel constructor.
 */
public final class GooglePlayConnectionErrorCreator implements Parcelable.Creator<GooglePlayConnectionError> {
    @Override
    public final GooglePlayConnectionError createFromParcel(Parcel parcel) {
        return new GooglePlayConnectionError(parcel, this);
    }

    @Override
    public final GooglePlayConnectionError[] newArray(int size) {
        return new GooglePlayConnectionError[size];
    }
}
