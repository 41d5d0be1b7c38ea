package com.gallevo.sdk;

/**
 * Will contain the severity of the event if applicable.
 */
public enum GallevoEventSeverity {
  /**
   * Event severity is not available.
   */
  NOT_AVAILABLE(0),

  /**
   * Indicates that the severity is low
   */
  LOW(1),

  /**
   * Indicates that the severity is high
   */
  HIGH(2);

  private final int value;

  GallevoEventSeverity(int value) {
    this.value = value;
  }

  /**
   * NOT_AVAILABLE takes code 0, so 0 is not a severity level. LOW and HIGH are 1 and 2.
   */
  public int getValue() {
    return value;
  }
}
