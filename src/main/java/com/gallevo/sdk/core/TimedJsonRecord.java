/*
 * Immutable record of a name, payload and details JSON with a timestamp; the three-argument
 * constructor sets the timestamp to -1, so -1 marks a record created without a time.
 */
package com.gallevo.sdk.core;

import org.json.JSONObject;

public final class TimedJsonRecord {

    public final String name;
    public final JSONObject payload;
    public final JSONObject details;
    public final long timestamp;

    public TimedJsonRecord(final String name, final JSONObject payload, final JSONObject details) {
        this(name, payload, details, -1L);
    }

    public TimedJsonRecord(final String name, final JSONObject payload, final JSONObject details,
                           final long timestamp) {
        this.name = name;
        this.payload = payload;
        this.details = details;
        this.timestamp = timestamp;
    }
}
