package app.pairing;

/**
 * BODY_NOT_SET is 0, and the body cases run from 1 to 3.
 */
public enum PairingBodyCase {
  PAIRING_PENDING(1),
  PAIRING_CODE(2),
  RECEIVER_CONNECTED(3),
  BODY_NOT_SET(0);
  private final int value;

  private PairingBodyCase(int value) {
    this.value = value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PairingBodyCase valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Any number outside 0 to 3 returns null rather than throwing.
   */
  public static PairingBodyCase forNumber(int value) {
    switch (value) {
      case 1: return PAIRING_PENDING;
      case 2: return PAIRING_CODE;
      case 3: return RECEIVER_CONNECTED;
      case 0: return BODY_NOT_SET;
      default: return null;
    }
  }

  public int getNumber() {
    return this.value;
  }
}
