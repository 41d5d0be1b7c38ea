package com.gallevo.sdk;

/**
 * Enum for the type of a driving event.
 */
public enum GallevoEventType {

  /**
   * Event type representing hard braking behaviour.
   */
  HARD_BRAKE(0),

  /**
   * Event type representing hard acceleration.
   */
  AGGRESSIVE_ACCELERATION(1),

  /**
   * Event type representing phone handling.
   */
  PHONE_HANDLING(2),

  /**
   * Event type representing a speeding behaviour.
   */
  SPEEDING(3),

  /**
   * Event type representing a collision / crash.
   */
  COLLISION(4),

  /**
   * Event type representing hard turn behaviour.
   */
  HARD_TURN(5),

  /**
   * Event type representing phone screen interactions.
   */
  PHONE_SCREEN_INTERACTION(6),

  /**
   * Event type representing stop sign violation.
   */
  STOP_SIGN_VIOLATION(7),

  /**
   * Event type representing hands free phone calls.
   */
  HANDS_FREE_PHONE_CALL(8),

  /**
   * Event type representing passive distraction.
   */
  PASSIVE_DISTRACTION(9);

  private final int value;

  GallevoEventType(int value) {
    this.value = value;
  }

  /**
   * Codes are fixed per constant and currently match ordinal(). Inserting a constant mid-list
   * would shift ordinal() but not these codes.
   */
  public int getValue() {
    return value;
  }
}
