package com.gallevo.sdk;

/**
 * Enum used to indicate the direction of a driving event associated with a turn.
 */
public enum GallevoTurnDirection {
  /**
   * A left turn.
   */
  LEFT(0),

  /**
   * A right turn.
   */
  RIGHT(1);

  private final int value;

  GallevoTurnDirection(int value) {
    this.value = value;
  }

  /**
   * Only two codes exist: LEFT is 0 and RIGHT is 1.
   */
  public int getValue() {
    return value;
  }
}
