package com.gallevo.sdk;

/**
 * Will contain the collision severity.
 */
public enum GallevoCollisionSeverity {
  /**
   * Indicates that the collision severity is unknown
   */
  UNKNOWN(0),

  /**
   * Indicates that the collision severity is low
   */
  LOW(1),

  /**
   * Indicates that the collision severity is High
   */
  HIGH(2);

  private final int value;

  GallevoCollisionSeverity(int value) {
    this.value = value;
  }

  /**
   * Codes rise with severity: UNKNOWN is 0, LOW is 1 and HIGH is 2.
   */
  public int getValue() {
    return value;
  }
}
