/*
 * Builds a 101-entry table of an easing curve once, at class load, and reads it back one interval
 * at a time. For each target input i/100 the static block bisects for the cubic parameter whose
 * first coordinate reaches the target, then stores the curve's other coordinate at that parameter.
 * computeSegment finds the table interval that holds a position and returns an EasingSegment made
 * of a value and that interval's slope.
 */
package app.dispatch4;

import com.microsoft.identity.common.internal.commands.a_2;

public abstract class CubicBezierEasing {

    /**
     * Index i holds the curve's output for input i/100, and index 100 is fixed at 1.
     */
    public static final float[] SAMPLE_TABLE = new float[101];

    static {
        float[] tableY = new float[101];
        // lowerT is not reset between targets, so each bisection starts at the previous solution;
        // this depends on the targets rising with i.
        float lowerT = 0.0F;
        float lowerS = 0.0F;

        // Generate lookup table
        for (int i = 0; i < 100; i++) {
            float target = (float) i / 100;

            // Bisect for the curve parameter whose first coordinate reaches the target
            float upperT = 1.0F;
            float t;
            float oneMinusT;
            float weight;
            float cube;
            while (true) {
                t = (upperT - lowerT) / 2.0F + lowerT;
                oneMinusT = 1.0F - t;
                weight = t * 3.0F * oneMinusT;
                cube = t * t * t;
                float x = (t * 0.35000002F + oneMinusT * 0.175F) * weight + cube;
                // The loop ends once the curve is within 1e-05 of the target; t and oneMinusT keep
                // the values of that last midpoint.
                if (Math.abs(x - target) < 1e-05) {
                    break;
                }
                if (x > target) {
                    upperT = t;
                    continue;
                }
                lowerT = t;
            }
            // The stored value is taken from the t found by the bisection, not from the target
            // itself.
            SAMPLE_TABLE[i] = (oneMinusT * 0.5F + t) * weight + cube;

            // Same search with the coordinates swapped
            float upperS = 1.0F;
            float s;
            float oneMinusS;
            float weightS;
            float cubeS;
            while (true) {
                s = (upperS - lowerS) / 2.0F + lowerS;
                oneMinusS = 1.0F - s;
                weightS = s * 3.0F * oneMinusS;
                cubeS = s * s * s;
                float y = (oneMinusS * 0.5F + s) * weightS + cubeS;
                if (Math.abs(y - target) < 1e-05) {
                    break;
                }
                if (y > target) {
                    upperS = s;
                    continue;
                }
                lowerS = s;
            }
            tableY[i] = (s * 0.35000002F + oneMinusS * 0.175F) * weightS + cubeS;
        }
        // The loop only covers indices 0 to 99, so both end entries are set to exactly 1 here.
        tableY[100] = 1.0F;
        SAMPLE_TABLE[100] = 1.0F;
    }

    public static EasingSegment computeSegment(float currentPosition) {
        float intervals = 100;
        // Example: position 0.253 gives lower 25, startPosition 0.25, upper 26 and slope
        // (table[26] − table[25]) / 0.01.
        int lower = (int) (intervals * currentPosition);
        float slope;
        float value;
        // A position of 1 or more gives lower of 100 or above, which takes the flat end: value 1
        // and slope 0.
        if (lower < 100) {
            float startPosition = lower / intervals;
            int upper = lower + 1;
            float[] table = CubicBezierEasing.SAMPLE_TABLE;
            float lowerValue = table[lower];
            slope = (table[upper] - lowerValue) / (upper / intervals - startPosition);
            // a_2.a is given the position, the interval start, the slope and the table value at
            // the interval start.
            value = a_2.a(currentPosition, startPosition, slope, lowerValue);
        } else {
            value = 1.0F;
            slope = 0.0F;
        }

        return new EasingSegment(value, slope);
    }
}
