/*
 * Mutable pair of double coordinates, both starting at zero.
 */
package app.math;

public final class DoubleVector {
    public double x = 0.0;
    public double y = 0.0;
}
