/*
 * Smooths a stream of three-axis acceleration samples with a symmetric FIR low-pass filter and
 * returns the result as a direction scaled to 9.80665 (1 g in m/s²). Each axis keeps its own
 * window of the last samples, and the three windows are filled together by filter(). No output is
 * produced until the windows hold one sample per coefficient. A gap of more than 5 s between the
 * timestamps of two outputs discards the windows so that old data is not blended in.
 */
package com.gallevo.sdk.core;

public final class AccelerationFilter {
    public long lastTimestamp;
    public SlidingPointsWindow xBuffer;
    public SlidingPointsWindow yBuffer;
    public SlidingPointsWindow zBuffer;
    /**
     * Symmetric 29-tap low-pass FIR filter coefficients.
     */
    public static final float[] SMOOTHING_COEFFS = {-0.005104F, -0.0064924F, -0.0089983F, -0.0104089F,
        -0.009615F, -0.0055349F, 0.0026414F, 0.0152066F,
        0.0317737F, 0.0512001F, 0.0717052F, 0.0910687F,
        0.1069919F, 0.1174646F, 0.1211156F, 0.1174646F,
        0.1069919F, 0.0910687F, 0.0717052F, 0.0512001F,
        0.0317737F, 0.0152066F, 0.0026414F, -0.0055349F,
        -0.009615F, -0.0104089F, -0.0089983F, -0.0064924F,
        -0.005104F};
    /**
     * Length of the coefficient Vector
     */
    private static final int COEF_LENGTH = SMOOTHING_COEFFS.length;

    /**
     * Filters an x/y/z sample and returns it scaled to a magnitude of 1 g,
     * or null until enough samples are buffered.
     */
    public final float[] filter(float[] xyzFilter, long timestamp) {
        long timeswindow = 5000;
        // lastTimestamp is only updated when an output is produced, and -1 marks "just reset", so
        // this check fires at most once per gap. The reset runs before the length check, so even a
        // malformed sample can clear the windows.
        if (lastTimestamp != -1 && timestamp - lastTimestamp > timeswindow) {
            xBuffer = new SlidingPointsWindow(COEF_LENGTH, Float.class);
            yBuffer = new SlidingPointsWindow(COEF_LENGTH, Float.class);
            zBuffer = new SlidingPointsWindow(COEF_LENGTH, Float.class);
            lastTimestamp = -1;
        }
        if (xyzFilter.length != 3) {
            return null;
        }

        xBuffer.add(xyzFilter[0]);
        yBuffer.add(xyzFilter[1]);
        zBuffer.add(xyzFilter[2]);

        // Only the x window is checked because all three get exactly one add per accepted sample.
        if (xBuffer.getPoints().size() < COEF_LENGTH) {
            return null;
        }

        float X = 0.0f;
        float Y = 0.0f;
        float Z = 0.0f;
        // Because the coefficients are symmetric, c[i] equals c[28-i], so each pair of samples is
        // summed before one multiply. With 29 taps, i runs 0..14 and j runs 28..14: that is 14
        // paired terms plus the centre tap.
        for (int i = 0, j = COEF_LENGTH - 1; i <= j; i++, j--) {
            // With an odd tap count, i and j meet at index 14, which has no partner and is added
            // alone.
            if (i == j) {
                X = X + (Float) xBuffer.getPoints().get(i) * SMOOTHING_COEFFS[i];
                Y = Y + (Float) yBuffer.getPoints().get(i) * SMOOTHING_COEFFS[i];
                Z = Z + (Float) zBuffer.getPoints().get(i) * SMOOTHING_COEFFS[i];
            } else {
                X = X + ((Float) xBuffer.getPoints().get(i) + (Float) xBuffer.getPoints().get(j)) * SMOOTHING_COEFFS[i];
                Y = Y + ((Float) yBuffer.getPoints().get(i) + (Float) yBuffer.getPoints().get(j)) * SMOOTHING_COEFFS[i];
                Z = Z + ((Float) zBuffer.getPoints().get(i) + (Float) zBuffer.getPoints().get(j)) * SMOOTHING_COEFFS[i];
            }
        }
        // This is the Euclidean length of the filtered vector. Dividing by it below keeps only the
        // direction, so the returned magnitude is always 9.80665.
        float norm = (float)Math.sqrt(X * X + Y * Y + Z * Z);
        // Stamped only on a produced output, so the 5 s gap is measured between outputs, not
        // between raw samples.
        lastTimestamp = timestamp;
        return new float[]{X * 9.80665f/norm, Y * 9.80665f/norm, Z * 9.80665f/norm};
    }
}
