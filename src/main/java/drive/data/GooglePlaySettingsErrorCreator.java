package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GooglePlaySettingsError;

/**
 * Creator for GooglePlaySettingsError. All reading is handed to its Parcel constructor.
 */
public final class GooglePlaySettingsErrorCreator implements Parcelable.Creator<GooglePlaySettingsError> {
    @Override
    public final GooglePlaySettingsError createFromParcel(Parcel parcel) {
        return new GooglePlaySettingsError(parcel, this);
    }

    @Override
    public final GooglePlaySettingsError[] newArray(int size) {
        return new GooglePlaySettingsError[size];
    }
}
