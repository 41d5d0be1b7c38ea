package drive.data;

/**
 * Class to represent a vector in a 3 dimensional space.
 */
public final class Vector3D {
    /**
     * X value of the vector.
     */
    public double componentX;

    /**
     * Y value of the vector.
     */
    public double componentY;

    /**
     * Z value of the vector.
     */
    public double componentZ;

    public Vector3D() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Vector3D that = (Vector3D) obj;

        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This matches the bit-based hashCode below.
        if (Double.compare(that.componentX, componentX) != 0) return false;
        if (Double.compare(that.componentY, componentY) != 0) return false;
        return Double.compare(that.componentZ, componentZ) == 0;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(componentX);
        // Folds the 64-bit pattern into 32 bits by XOR-ing its high and low halves, the same way
        // Double.hashCode does.
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(componentY);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(componentZ);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
