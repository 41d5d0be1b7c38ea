/*
 * Parcelable pair of a long key and a string timestamp.
 */
package com.gallevo.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import drive.data.ParcelableFactory;

public final class StampedKey implements Parcelable {
    public static final Parcelable.Creator<StampedKey> CREATOR = new ParcelableFactory(16);
    public long key;
    public String timestamp;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The string is written before the long, so any reader must read them in that order.
        parcel.writeString(this.timestamp == null ? null : this.timestamp);
        parcel.writeLong(this.key);
    }
}
