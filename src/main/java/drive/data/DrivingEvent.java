/*
 * Carries one detected driving event: its type, start and end times, start and end locations,
 * severity, and an optional turn direction and acceleration vector. writeToParcel flattens these
 * into a Parcel in a fixed order and writes a presence flag before each optional value. The
 * CREATOR is supplied by ParcelableFactory. equals and hashCode compare the same eight fields.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoEventSeverity;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoTurnDirection;

public final class DrivingEvent implements Parcelable {

    public static final Creator<DrivingEvent> CREATOR = new ParcelableFactory(4);

    public GallevoEventType type;

    public long startTime;

    public long endTime;

    public LocationPoint startLocation;

    public LocationPoint endLocation;

    public GallevoEventSeverity severity;

    public GallevoTurnDirection turnDirection;

    public Vector3D accelerationVector;

    public DrivingEvent() {
    }

    // Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type and severity are written by enum name, so both must be non-null or name() throws
        // NullPointerException. Whatever reads this parcel must consume the fields in exactly this
        // order.
        dest.writeString(this.type.name());
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeParcelable(this.startLocation, flags);
        dest.writeParcelable(this.endLocation, flags);
        dest.writeString(this.severity.name());

        // writing GallevoTurnDirection and Vector3D values
        if (turnDirection != null) {
            // Flag 1 is followed by the direction's name. A null direction writes only 0, so the
            // reader must check the flag before reading a string.
            dest.writeInt(1);
            dest.writeString(turnDirection.name());
        } else {
            dest.writeInt(0);
        }

        if (accelerationVector != null) {
            // After flag 1 the three components follow as doubles in X, Y, Z order. A null vector
            // writes only 0.
            dest.writeInt(1);
            dest.writeDouble(accelerationVector.componentX);
            dest.writeDouble(accelerationVector.componentY);
            dest.writeDouble(accelerationVector.componentZ);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || DrivingEvent.class != obj.getClass()) return false;

        DrivingEvent drivingEvent = (DrivingEvent) obj;

        if (this.startTime != drivingEvent.startTime) return false;
        if (this.endTime != drivingEvent.endTime) return false;
        if (this.type != drivingEvent.type) return false;
        if (this.startLocation != null ? !this.startLocation.equals(drivingEvent.startLocation) : drivingEvent.startLocation != null)
            return false;
        if (this.endLocation != null ? !this.endLocation.equals(drivingEvent.endLocation) : drivingEvent.endLocation != null)
            return false;
        if (this.severity != drivingEvent.severity) return false;
        if (this.turnDirection != null ? !this.turnDirection.equals(drivingEvent.turnDirection) : drivingEvent.turnDirection != null)
            return false;
        return this.accelerationVector != null ? this.accelerationVector.equals(drivingEvent.accelerationVector) : drivingEvent.accelerationVector == null;
    }

    @Override
    public int hashCode() {
        // type and severity are hashed without null checks, so both must be set before this is
        // called. equals, by contrast, accepts nulls in them.
        int result = this.type.hashCode();
        // Folds the 64-bit time into an int. For example, 0x100000002 XOR its upper half 1 gives
        // 0x100000003, which truncates to 3.
        result = 31 * result + (int) (this.startTime ^ (this.startTime >>> 32));
        result = 31 * result + (int) (this.endTime ^ (this.endTime >>> 32));
        result = 31 * result + (this.startLocation != null ? this.startLocation.hashCode() : 0);
        result = 31 * result + (this.endLocation != null ? this.endLocation.hashCode() : 0);
        result = 31 * result + this.severity.hashCode();
        result = 31 * result + (this.accelerationVector != null ? this.accelerationVector.hashCode() : 0);
        result = 31 * result + (this.turnDirection != null ? this.turnDirection.hashCode() : 0);
        return result;
    }

}
