/*
 * Holds accident-detection settings: fixed confidence levels and a default vehicle type, severity
 * and impact direction, plus three adjustable integer thresholds and a callback mode. Equality and
 * hashing consider only the thresholds and the two confidence fields.
 */
package drive.data;

import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoCollisionSeverity;
import com.gallevo.sdk.GallevoDirectionOfImpact;
import com.gallevo.sdk.GallevoVehicleType;

public final class DetectionSettings {
    public final GallevoAccidentConfidence confidenceThreshold = GallevoAccidentConfidence.HIGH;
    /**
     * Java runs field initialisers top to bottom, so confidenceThreshold is already HIGH here and
     * both fields end up HIGH. Moving this line above that field would copy null.
     */
    public final GallevoAccidentConfidence alertConfidence = confidenceThreshold;
    public int speedThreshold = 70;
    public int impactThreshold = 70;
    public int distanceThreshold = 40;
    /**
     * The confidence count a replayed detection carries; -1 means none, so the handler derives it
     * from the confidence label.
     */
    public int callbackMode = -1;
    public final GallevoVehicleType defaultVehicleType = GallevoVehicleType.CAR;
    public final GallevoCollisionSeverity defaultSeverity = GallevoCollisionSeverity.HIGH;
    public final GallevoDirectionOfImpact defaultDirection = GallevoDirectionOfImpact.FRONT;

    /**
     * callbackMode and the three default fields are left out. The defaults are final constants and
     * match on every instance, but two settings that differ only in callbackMode compare equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DetectionSettings.class != o.getClass()) {
            return false;
        }
        var accidentSettings = (DetectionSettings) o;
        if (this.speedThreshold != accidentSettings.speedThreshold) {
            return false;
        }
        if (this.impactThreshold != accidentSettings.impactThreshold) {
            return false;
        }
        if (this.distanceThreshold != accidentSettings.distanceThreshold) {
            return false;
        }
        if (this.confidenceThreshold != accidentSettings.confidenceThreshold) {
            return false;
        }
        return this.alertConfidence == accidentSettings.alertConfidence;
    }

    @Override
    public final int hashCode() {
        int result = (31 * (this.confidenceThreshold != null ? this.confidenceThreshold.hashCode() : 0)) + (this.alertConfidence != null ? this.alertConfidence.hashCode() : 0);
        return (31 * ((31 * ((31 * result) + this.speedThreshold)) + this.impactThreshold)) + this.distanceThreshold;
    }
}
