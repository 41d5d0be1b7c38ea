/*
 * Holds two optional lists, the enabled data upload types and the event detector ids, wrapped as
 * read-only views of a DataCleanupTask's primary and secondary lists. Equality and hashing compare
 * both lists by content and treat two nulls as equal.
 */
package com.gallevo.sdk.core;

import java.util.Collections;
import java.util.List;

public final class EventDataUploadConfig {

    public final List<DataTypeUploadConfig> enabledUploadTypes;

    public final List<String> eventDetectorIds;

    public EventDataUploadConfig(DataCleanupTask builder) {
        // A null list stays null instead of becoming empty; Collections.unmodifiableList returns a
        // view, so later changes to the builder's list show through.
        enabledUploadTypes = builder.primary == null ? null : Collections.unmodifiableList((List) builder.primary);
        eventDetectorIds = builder.secondary == null ? null : Collections.unmodifiableList((List) builder.secondary);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if ((other instanceof EventDataUploadConfig) == false) {
            return false;
        }

        EventDataUploadConfig o = (EventDataUploadConfig) other;

        return (
            (this.enabledUploadTypes == o.enabledUploadTypes ||
                (this.enabledUploadTypes != null &&
                    this.enabledUploadTypes.equals(o.enabledUploadTypes))) &&

            (this.eventDetectorIds == o.eventDetectorIds ||
                (this.eventDetectorIds != null &&
                    this.eventDetectorIds.equals(o.eventDetectorIds))));
    }

    @Override
    public int hashCode() {
        // Mixes in each field by XOR and then multiplication, with int overflow wrapping; a null
        // list adds 0, and since List.hashCode depends on content, equal configs hash alike.
        int hash = 16777619;

        hash ^= (enabledUploadTypes == null) ? 0 : enabledUploadTypes.hashCode();
        hash *= -2128831035;

        hash ^= (eventDetectorIds == null) ? 0 : eventDetectorIds.hashCode();
        hash *= -2128831035;

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = NetworkUtils.createLogBuilder("EventDataUploadConfig{");
        builder.append("enabled_upload_types=").append(enabledUploadTypes);
        builder.append(", event_detector_ids=").append(eventDetectorIds);
        builder.append("}");
        return builder.toString();
    }
}
