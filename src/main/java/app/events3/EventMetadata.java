/*
 * Immutable value holding an event's id, timestamp, priority flag and payload size, with equality,
 * hashing and a string form that all cover the same four fields.
 */
package app.events3;

import app.widget.CommonUtils;

public final class EventMetadata {

    /**
     * The size argument comes before the priority flag, which is the reverse of the order that
     * equals and toString use for the fields.
     */
    public EventMetadata(long eventId, long timestamp, int payloadSizeBytes, boolean isPriority) {
        this.id = eventId;
        this.timestamp = timestamp;
        this.isPriorityData = isPriority;
        this.eventSizeBytes = payloadSizeBytes;
    }

    public final long timestamp;

    public final boolean isPriorityData;
    public final long id;
    public final int eventSizeBytes;

    /**
     * Equal only when id, timestamp, priority flag and size all match; the comparison returns
     * false at the first field that differs.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EventMetadata that)) {
            return false;
        } else if (this.id != that.id) {
            return false;
        } else if (this.timestamp != that.timestamp) {
            return false;
        } else if (this.isPriorityData != that.isPriorityData) {
            return false;
        } else
            return this.eventSizeBytes == that.eventSizeBytes;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("EventMetadata(id=").append(this.id).append(", timestamp=");
        builder.append(this.timestamp).append(", isPriorityData=").append(this.isPriorityData).append(", eventSizeBytes=");
        return CommonUtils.appendIntChar(builder, this.eventSizeBytes, ')');
    }

    public final int hashCode() {
        // Mixes all four fields that equals compares, each step scaled by 31, so instances that
        // equals treats as equal produce the same hash.
        return ((Boolean.hashCode(this.isPriorityData) + CommonUtils.addLongHash(this.timestamp, Long.hashCode(this.id) * 31, 31)) * 31) + Integer.hashCode(this.eventSizeBytes);
    }
}
