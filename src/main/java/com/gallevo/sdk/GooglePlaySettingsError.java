/*
 * Fixes the issue to GOOGLE_PLAY_SETTINGS_ERROR and carries the LocationSettingsResult from a
 * location settings check. Parceling writes the base issue name and then the result, and the
 * private constructor reads them in that same order. Any new field must be appended on both sides
 * together.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationSettingsResult;

import drive.data.DriveIssue;
import drive.data.GooglePlaySettingsErrorCreator;

public final class GooglePlaySettingsError extends GallevoError {
  public static final Parcelable.Creator<GooglePlaySettingsError> CREATOR =
      new GooglePlaySettingsErrorCreator();

  @NonNull
  public final LocationSettingsResult googlePlaySettingsResult;

  // Lets the creator, which lives in another package, reach the private parcel constructor.
  public GooglePlaySettingsError(Parcel in, GooglePlaySettingsErrorCreator creator) {
    this(in);
  }

  public GooglePlaySettingsError(@NonNull final LocationSettingsResult googlePlaySettingsResult) {
    super(DriveIssue.GOOGLE_PLAY_SETTINGS_ERROR);
    this.googlePlaySettingsResult = googlePlaySettingsResult;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    dest.writeParcelable(this.googlePlaySettingsResult, flags);
  }

  private GooglePlaySettingsError(Parcel in) {
    super(in);

    // Uses the LocationSettingsResult class loader so the parcel can rebuild that Play services
    // type.
    this.googlePlaySettingsResult = in.readParcelable(LocationSettingsResult.class.getClassLoader());
  }
}
