/*
 * Holds one detected accident for a drive: when and where it happened, its source, confidence
 * label, count, vehicle type, collision severity and impact direction. Equality and hashing cover
 * every one of the eleven fields. writeToParcel flattens the object into a parcel and writes each
 * SDK enum by its constant name. CREATOR comes from ParcelCreator with selector 25.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gm.guardian.util.ParcelCreator;
import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoCollisionSeverity;
import com.gallevo.sdk.GallevoDirectionOfImpact;
import com.gallevo.sdk.GallevoVehicleType;

public final class AccidentEvent implements Parcelable {
    /**
     * This creator must read values back in exactly the order writeToParcel writes them;
     * reordering either side breaks round-tripping.
     */
    public static final Parcelable.Creator<AccidentEvent> CREATOR = (Parcelable.Creator) new ParcelCreator(25);
    public String driveId;
    public long timestamp;
    public LocationPoint location;
    public String sourceName;
    public String sourceId;
    public GallevoAccidentConfidence confidence;
    public String note;
    public int count;
    public GallevoVehicleType vehicleType;
    public GallevoCollisionSeverity collisionSeverity;
    public GallevoDirectionOfImpact impactDirection;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The two primitives are compared first, then each object field with a null-safe equals, where
     * null matches only null. Two events are equal only when all eleven fields match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AccidentEvent.class != o.getClass()) {
            return false;
        }
        var accidentEvent = (AccidentEvent) o;
        if (timestamp != accidentEvent.timestamp) {
            return false;
        }
        if (count != accidentEvent.count) {
            return false;
        }
        var gallevoVehicleType = vehicleType;

        if (gallevoVehicleType != null ? !gallevoVehicleType.equals(accidentEvent.vehicleType) : accidentEvent.vehicleType != null) {
            return false;
        }
        // Despite its name, this local holds driveId; each local in this method is a plain copy of
        // the field it is assigned from.
        var gallevoCollisionSeverity = driveId;

        if (gallevoCollisionSeverity != null ? !gallevoCollisionSeverity.equals(accidentEvent.driveId) : accidentEvent.driveId != null) {
            return false;
        }
        var gallevoDirectionOfImpact = location;

        if (gallevoDirectionOfImpact != null ? !gallevoDirectionOfImpact.equals(accidentEvent.location) : accidentEvent.location != null) {
            return false;
        }
        var accidentEvent1 = sourceName;

        if (accidentEvent1 != null ? !accidentEvent1.equals(accidentEvent.sourceName) : accidentEvent.sourceName != null) {
            return false;
        }
        var levelAccident = sourceId;

        if (levelAccident != null ? !levelAccident.equals(accidentEvent.sourceId) : accidentEvent.sourceId != null) {
            return false;
        }
        // Compared by reference, which matches equals for single-instance constants such as enum
        // values; null on both sides counts as equal.
        if (confidence != accidentEvent.confidence) {
            return false;
        }
        var accidentEvent2 = collisionSeverity;

        if (accidentEvent2 != null ? !accidentEvent2.equals(accidentEvent.collisionSeverity) : accidentEvent.collisionSeverity != null) {
            return false;
        }
        var accidentEvent3 = impactDirection;

        if (accidentEvent3 != null ? !accidentEvent3.equals(accidentEvent.impactDirection) : accidentEvent.impactDirection != null) {
            return false;
        }
        var modelledAccident = note;
        String str = accidentEvent.note;

        return modelledAccident != null ? modelledAccident.equals(str) : str == null;
    }

    /**
     * Folds all eleven fields with the usual multiply-by-31 scheme, with null contributing 0. The
     * long timestamp is reduced to high 32 bits XOR low 32 bits, as Long.hashCode does, so
     * 0x0000000100000002 gives 1 ^ 2 = 3. The field order differs from equals, which does not
     * matter because both cover the same fields.
     */
    @Override
    public final int hashCode() {
        var str = driveId;
        int code = 0;
        int result = (31 * (str != null ? str.hashCode() : 0)) + ((int) (timestamp ^ (timestamp >>> 32)));
        var accidentSignal = location;
        int result1 = (31 * ((31 * result) + (accidentSignal != null ? accidentSignal.hashCode() : 0))) + (sourceName != null ? sourceName.hashCode() : 0);
        var severity = sourceId;
        int result2 = (31 * ((31 * ((31 * ((31 * result1) + (severity != null ? severity.hashCode() : 0))) + (confidence != null ? confidence.hashCode() : 0))) + (note != null ? note.hashCode() : 0))) + count;
        var simulatedAccident = vehicleType;
        int result3 = (31 * result2) + (simulatedAccident != null ? simulatedAccident.hashCode() : 0);
        var driveId2 = collisionSeverity;
        int result4 = (31 * result3) + (driveId2 != null ? driveId2.hashCode() : 0);
        var accidentEvent = impactDirection;

        if (accidentEvent != null) {
            code = accidentEvent.hashCode();
        }
        return (31 * result4) + code;
    }

    /**
     * The sequence of writes is the parcel format. Nested location goes through its own
     * writeToParcel with the same flags.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(driveId);
        parcel.writeLong(timestamp);
        parcel.writeParcelable(location, i);
        parcel.writeString(sourceName);
        parcel.writeString(sourceId);
        // confidence is written with no null check, unlike the three enums below, so it must be
        // set before the event is parceled.
        parcel.writeString(confidence.name());
        parcel.writeString(note);
        parcel.writeInt(count);
        // A null enum is written as a null string, which a reader can tell apart from any constant
        // name.
        String vehicleTypeString = vehicleType == null ? null : vehicleType.name();
        parcel.writeString(vehicleTypeString);
        var collisionSeverity = this.collisionSeverity;
        String collisionSeverityString = null;

        if (collisionSeverity != null) {
            collisionSeverityString = collisionSeverity.name();
        }
        parcel.writeString(collisionSeverityString);
        var impactDirection = this.impactDirection;
        String impactDirectionName = null;

        if (impactDirection != null) {
            impactDirectionName = impactDirection.name();
        }
        parcel.writeString(impactDirectionName);
    }
}
