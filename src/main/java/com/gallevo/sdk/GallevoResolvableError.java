/*
 * Adds to the base error an Intent tied to the issue. The parcel holds the issue name from the
 * base class, then the Intent, and the private constructor reads them back in that same order.
 */
package com.gallevo.sdk;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import drive.data.DriveIssue;
import drive.data.GallevoResolvableErrorCreator;

/**
 * equals and hashCode are inherited, so two instances with the same issue but different Intents
 * compare equal.
 */
public class GallevoResolvableError extends GallevoError {
  public static final Parcelable.Creator<GallevoResolvableError> CREATOR =
      new GallevoResolvableErrorCreator();

  @NonNull
  public final Intent navigableIntent;

  // Lets the creator, which lives in another package, reach the private parcel constructor.
  public GallevoResolvableError(Parcel in, GallevoResolvableErrorCreator creator) {
    this(in);
  }

  public GallevoResolvableError(@NonNull final DriveIssue driveIssue, @NotNull final Intent navigableIntent) {
    super(driveIssue);
    this.navigableIntent = navigableIntent;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // Written after the base fields because the parcel constructor reads super's fields first.
    dest.writeParcelable(this.navigableIntent, flags);
  }

  private GallevoResolvableError(Parcel in) {
    super(in);

    this.navigableIntent = in.readParcelable(Intent.class.getClassLoader());
  }
}
