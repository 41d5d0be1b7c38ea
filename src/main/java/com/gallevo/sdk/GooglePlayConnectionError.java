/*
 * Fixes the issue to GOOGLE_PLAY_CONNECTION_ERROR and carries the Play services ConnectionResult
 * behind it. The parcel stores the issue name, written by the base class, followed by the
 * ConnectionResult. The private constructor, reached through the creator's bridge constructor,
 * reads them back in that order.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import drive.data.DriveIssue;
import drive.data.GooglePlayConnectionErrorCreator;

public final class GooglePlayConnectionError extends GallevoError {
  public static final Parcelable.Creator<GooglePlayConnectionError> CREATOR =
      new GooglePlayConnectionErrorCreator();

  @NonNull
  public final ConnectionResult connectionResult;

  // Lets the creator, which lives in another package, reach the private parcel constructor.
  public GooglePlayConnectionError(Parcel in, GooglePlayConnectionErrorCreator creator) {
    this(in);
  }

  public GooglePlayConnectionError(@NonNull final ConnectionResult connectionResult) {
    // The issue type is fixed here, so callers supply only the connection result.
    super(DriveIssue.GOOGLE_PLAY_CONNECTION_ERROR);
    this.connectionResult = connectionResult;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    dest.writeParcelable(this.connectionResult, flags);
  }

  private GooglePlayConnectionError(Parcel in) {
    super(in);

    this.connectionResult = in.readParcelable(ConnectionResult.class.getClassLoader());
  }
}
