/*
 * Immutable record of one trip detection event with nine fields, sent through a Parcel.
 * writeToParcel and the Parcel constructor handle the fields in the same order, so adding,
 * removing or reordering a field means changing both together.
 */
package com.gallevo.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import drive.data.ParcelableFactory;

public final class TripDetectionEvent implements Parcelable {

    public final DriveState state;
    public final long timestampMillis;
    public final DriveStartSource origin;
    public final int code;
    public final String tag;
    public final int index;
    public final int flags;
    public final long durationMillis;
    public final String label;
    
    public TripDetectionEvent(DriveState state, long timestampMillis, DriveStartSource origin, int code, String tag, int index, int flags, long durationMillis, String label) {
        this.state = state;
        this.timestampMillis = timestampMillis;
        this.origin = origin;
        this.code = code;
        this.tag = tag;
        this.index = index;
        this.flags = flags;
        this.durationMillis = durationMillis;
        this.label = label;
    }

    public TripDetectionEvent(Parcel in) {
        // Enum names are written as null when the value is missing.
        String stateName = in.readString();
        // valueOf throws IllegalArgumentException if the parcel holds a name that DriveState no
        // longer has; DriveStartSource below behaves the same way.
        state = stateName == null ? null : DriveState.valueOf(stateName);
        timestampMillis = in.readLong();
        String originName = in.readString();
        origin = originName == null ? null : DriveStartSource.valueOf(originName);
        code = in.readInt();
        tag = in.readString();
        index = in.readInt();
        flags = in.readInt();
        durationMillis = in.readLong();
        label = in.readString();
    }
    
    @Override
    public final int describeContents() {
        // No file descriptors are written, so 0 is reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Enum values are written as names, or null when unset, matching the null checks on the
        // reading side.
        out.writeString(state == null ? null : state.name());
        out.writeLong(timestampMillis);
        out.writeString(origin != null ? origin.name() : null);
        out.writeInt(code);
        out.writeString(tag);
        out.writeInt(index);
        // this.flags is the event's own field, because the parameter flags holds the Parcelable
        // write flags and shadows it.
        out.writeInt(this.flags);
        out.writeLong(durationMillis);
        out.writeString(label);
    }
    
    public static final Parcelable.Creator<TripDetectionEvent> CREATOR = new ParcelableFactory(15);
    
}
