package app.trace;

import app.agent.FeatureFlags;
import app.measure.MeasurementPoint;

public final class DisplaySegmentFactory {

    public static final String factoryName;

    static {
        // touches FeatureFlags so its class is initialized first
        boolean enabled = FeatureFlags.enabled;
        factoryName = "dtxDisplaySegmentFactory";
    }

    // returns a copy of the point with its timestamp made relative to baseTime
    public static MeasurementPoint relativePoint(long baseTime, MeasurementPoint point) {
        // Null in gives null out, so an absent span can be passed.
        if (point == null) {
            return null;
        }
        // E.g. timestamp 1500 with baseTime 1000 gives 500; earlier points go negative; sequence
        // number kept.
        return new MeasurementPoint(point.timestamp - baseTime, point.sequenceNumber);
    }
}
