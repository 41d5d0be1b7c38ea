package drive.data;

import java.util.List;

/** Receives the result of a nearby-beacons scan: the outcome and, on success, the beacons seen. */
public interface ListCallback {
    void onComplete(VehicleTaggingResult result, List<BeaconRecord> beacons);
}
