/*
 * Holds two fixed 3×3 float matrices, each stored as nine values in a flat array, and applies one
 * of them to a three-value vector through dotProductRow.
 */
package app.dispatch4;

public abstract class ColorMatrix {

    public static final float[] RGB_TO_LMS = {
            0.80405736F, 0.026893456F, 0.04586542F,
            0.3188387F, 0.9319606F, 0.26299807F,
            -0.11419419F, 0.05105356F, 0.83999807F
    };
    public static final float[] LMS_TO_RGB = {
            1.2485008F, -0.032856926F, -0.057883114F,
            -0.48331892F, 1.1044513F, -0.3194066F,
            0.19910365F, -0.07159331F, 1.202023F
    };

    /**
     * Reads indices row, row+3 and row+6, so row 0–2 picks one column of the array as written; row
     * 0 of RGB_TO_LMS gives 0.80405736x + 0.3188387y − 0.11419419z.
     */
    public static final float dotProductRow(int row, float x, float y, float z, float[] matrix) {
        float result = x * matrix[row];
        result += y * matrix[row + 3];
        result += z * matrix[row + 6];
        return result;
    }
}
