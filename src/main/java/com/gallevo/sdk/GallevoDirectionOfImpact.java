package com.gallevo.sdk;

/**
 * Will contain the direction of impact in case of a collision.
 */
public enum GallevoDirectionOfImpact {
  /**
   * The direction of impact is unknown.
   */
  UNKNOWN(0),

  /**
   * The direction of impact is from the front.
   */
  FRONT(1),

  /**
   * The direction of impact is from the rear.
   */
  REAR(2),

  /**
   * The direction of impact is from the side.
   */
  BROADSIDE(3);

  private final int value;

  GallevoDirectionOfImpact(int value) {
    this.value = value;
  }

  /**
   * Codes 0 to 3 follow declaration order, and UNKNOWN holds 0. The code is fixed per constant,
   * independent of ordinal().
   */
  public int getValue() {
    return value;
  }
}
