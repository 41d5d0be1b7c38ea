/*
 * Single-method callback that receives one long timestamp value.
 */
package app.screen;

public interface TimestampListener {
    void onTimestamp(long timestampNs);
}
