package app.feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip classification file's contents: its format version, the time of the last clean-up of
 * old rows, and the rows (TripClassificationRow) in order.
 */
public final class TripDatabase {
    public int version;
    public long lastGcTimestamp;
    public List trips = new ArrayList();

    public TripDatabase(int version) {
        this.version = version;
    }
}
