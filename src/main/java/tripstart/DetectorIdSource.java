package tripstart;

/** The value a TripStartDetectorId is built from, as read from the SDK config. */
public final class DetectorIdSource {
    public String detectorId;
}
