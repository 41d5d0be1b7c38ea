package com.gallevo.sdk;

/**
 * Enum containing a star rating. This also includes a
 * {@link #NOT_AVAILABLE} value, in case when no rating is available.
 */
public enum GallevoStarRating {
  /**
   * A five star rating
   */
  FIVE(5),

  /**
   * A four star rating
   */
  FOUR(4),

  /**
   * A three star rating
   */
  THREE(3),

  /**
   * A two star rating
   */
  TWO(2),

  /**
   * A one star rating
   */
  ONE(1),

  /**
   * Rating not available. In this case, the integer representation will be -1.
   */
  NOT_AVAILABLE(-1);

  /**
   * Codes differ from ordinal(): FIVE has ordinal 0 but value 5, and NOT_AVAILABLE is -1.
   */
  private final int value;

  GallevoStarRating(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
