package com.gallevo.sdk;

/**
 * Represents the confidence of a detected accident.
 */
public enum GallevoAccidentConfidence {

  /**
   * The accident is of high confidence.
   */
  HIGH(0),

  /**
   * The accident is of low confidence.
   */
  LOW(1),

  /**
   * Code 2. HIGH is 0, so a larger code does not mean more confidence.
   */
  INVALID(2);

  private final int confidence;

  GallevoAccidentConfidence(int confidence) {
    this.confidence = confidence;
  }

  public int getValue() {
    return confidence;
  }

}
