/*
 * Wraps one DriveIssue as a Parcelable error. Subclasses append their own payload after it in the
 * same parcel.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import drive.data.DriveIssue;
import drive.data.ParcelableFactory;

public class GallevoError implements Parcelable {
  public static final Parcelable.Creator<GallevoError> CREATOR = new ParcelableFactory(7);

  @NonNull
  public final DriveIssue type;

  public GallevoError(@NonNull DriveIssue type) {
    this.type = type;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    GallevoError that = (GallevoError) o;

    // Equality and hashCode rest on the issue alone once the classes match exactly, so a subclass
    // instance never equals a plain GallevoError.
    return type == that.type;
  }

  @Override public int hashCode() {
    return type.hashCode();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type.name());
  }

  public GallevoError(Parcel in) {
    // Reads back the constant name written by writeToParcel; valueOf throws if the name matches no
    // DriveIssue constant.
    this.type = DriveIssue.valueOf(in.readString());
  }
}
