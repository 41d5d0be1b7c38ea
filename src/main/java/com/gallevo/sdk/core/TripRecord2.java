/*
 * Parcelable trip record with a source, realtime and final flags, and start and end times.
 */
package com.gallevo.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import drive.data.ParcelableFactory;

public final class TripRecord2 implements Parcelable {

  public String source;
  public boolean isRealtime;
  public boolean isFinal;
  public long startTime;
  public long endTime;

  public TripRecord2() {

  }

  public TripRecord2(
      final String source,
      final boolean isRealtime,
      final boolean isFinal,
      final long startTime,
      final long endTime) {
    this.isRealtime = isRealtime;
    this.isFinal = isFinal;
    this.startTime = startTime;
    this.endTime = endTime;
    this.source = source;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // The write order is source, isRealtime, isFinal, startTime, endTime, with booleans as 1 or 0
    // ints. CREATOR must read in this same order, or the later fields are misread.
    out.writeString(source);
    out.writeInt(isRealtime ? 1 : 0);
    out.writeInt(isFinal ? 1 : 0);
    out.writeLong(startTime);
    out.writeLong(endTime);
  }

  /**
   * Reading a record back from a Parcel is delegated to a ParcelableFactory.
   */
  public static final Parcelable.Creator<TripRecord2> CREATOR = new ParcelableFactory(18);

  @Override
  public int describeContents() {
    return 0;
  }
}
