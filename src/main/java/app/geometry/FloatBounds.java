/*
 * Mutable, serializable holder of four float edges, all starting at zero.
 */
package app.geometry;

import java.io.Serializable;

public final class FloatBounds implements Serializable {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
