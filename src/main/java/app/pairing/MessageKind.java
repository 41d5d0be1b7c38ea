package app.pairing;

/**
 * Numbers are not contiguous: 1 has no constant, and KIND_NOT_SET is 0.
 */
public enum MessageKind {
  PAIR_START(2),
  PAIR_ACCEPT(3),
  PAIR_REJECT(4),
  HEARTBEAT(5),
  EVENT(6),
  DISCONNECT(7),
  KIND_NOT_SET(0);
  private final int value;

  private MessageKind(int value) {
    this.value = value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static MessageKind valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null for any unlisted number, including 1 and negatives, so callers must check before
   * use.
   */
  public static MessageKind forNumber(int value) {
    switch (value) {
      case 2:
        return PAIR_START;
      case 3:
        return PAIR_ACCEPT;
      case 4:
        return PAIR_REJECT;
      case 5:
        return HEARTBEAT;
      case 6:
        return EVENT;
      case 7:
        return DISCONNECT;
      case 0:
        return KIND_NOT_SET;
      default:
        return null;
    }
  }

  public int getNumber() {
    return this.value;
  }
}
