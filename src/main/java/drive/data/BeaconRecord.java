package drive.data;

import java.util.UUID;

/** A beacon seen by a nearby-beacons scan: its ids, signal strength and when it was seen. */
public final class BeaconRecord {

    public final UUID uuid;
    public final int major;
    public final int minor;
    public final int rssi;
    public final long timestamp;

    public BeaconRecord(UUID uuid, int major, int minor, int rssi, long timestamp) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "BeaconRecord{" + uuid + ", major=" + major + ", minor=" + minor + ", rssi=" + rssi + "}";
    }
}
