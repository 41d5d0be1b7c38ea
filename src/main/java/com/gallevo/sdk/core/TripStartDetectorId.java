/*
 * Value type holding a detector id taken from a DetectorIdSource at construction; equality and
 * hashing both depend only on that id, so instances built from sources with equal ids match as map
 * keys.
 */
package com.gallevo.sdk.core;

import tripstart.DetectorIdSource;

public final class TripStartDetectorId {
    public final String detectorId;

    public TripStartDetectorId(DetectorIdSource source) {
        this.detectorId = source.detectorId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TripStartDetectorId)) {
            return false;
        }
        TripStartDetectorId other = (TripStartDetectorId) obj;
        // Two null ids count as equal through the reference check, while a null id never equals a
        // non-null one.
        if (this.detectorId != other.detectorId && (this.detectorId == null || !this.detectorId.equals(other.detectorId))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        String str = this.detectorId;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        // A null id hashes as if its string hash were 0, so all null-id instances share one hash,
        // matching equals.
        return (i ^ 0x1000193) * -2128831035;
    }

    @Override
    public String toString() {
        return com.microsoft.identity.common.internal.commands.a_2.n(NetworkUtils.createLogBuilder("TripStartDetector{detector_id="), this.detectorId, "}");
    }
}
