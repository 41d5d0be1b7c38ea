/*
 * Holds a current and a previous drive state and writes both into a Parcel as enum names.
 */
package com.gallevo.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import drive.data.ParcelableFactory;

/**
 * Stores drive state and previous state in one object.
 */
public final class StatePair implements Parcelable {

    public DriveState currentState;
    public DriveState previousState;

    public static final Parcelable.Creator<StatePair> CREATOR =
            new ParcelableFactory(14);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null state is written as a null string; the reader must take current and then
        // previous, by constant name, so renaming a constant changes what is written.
        parcel.writeString(currentState == null ? null : currentState.name());
        parcel.writeString(previousState == null ? null : previousState.name());
    }
}
