/*
 * Wraps the EventType taken from a NetworkHelper's target so it can serve as a value key; equality
 * and hashing depend only on eventType.
 */
package com.gallevo.sdk.core;

public final class EventTypeStruct {

    public final EventType eventType;

    public EventTypeStruct(final NetworkHelper helper) {
        // Throws ClassCastException if target is non-null and not an EventType.
        this.eventType = (EventType) helper.target;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof EventTypeStruct)) {
            return false;
        }
        final EventTypeStruct other = (EventTypeStruct) obj;
        if (this.eventType != other.eventType &&
                (this.eventType == null || !this.eventType.equals(other.eventType))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = 0;
        if (this.eventType != null) {
            hash = this.eventType.hashCode();
        }
        // A null eventType hashes from 0, so every null-keyed struct gets the same hash, matching
        // equals treating two nulls as equal.
        return (hash ^ 0x1000193) * -2128831035;
    }

    public String toString() {
        return new StringBuilder("ZDREventTypeStruct{eventType=").append(this.eventType).append("}").toString();
    }
}
