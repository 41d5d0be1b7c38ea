/*
 * Mutable holder for one three-axis acceleration reading, with public x, y and z.
 */
package com.gallevo.sdk.core;

public final class AccelerationVector {
  public double x;
  public double y;
  public double z;
}
