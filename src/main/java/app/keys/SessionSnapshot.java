/*
 * Immutable record of a session's sequence number, timestamp and id, stored under the v3_session
 * name from V3SessionKey.
 */
package app.keys;

public final class SessionSnapshot extends V3SessionKey {

  public final long timestamp;

  public final String sessionId;

  public final int sequence;

  public SessionSnapshot(int sequence, long timestamp, String sessionId) {
    super();
    this.timestamp = timestamp;
    this.sessionId = sessionId;
    this.sequence = sequence;
  }
}
