/*
 * Keeps a gravity estimate across calls by blending each acceleration sample into g and rescaling
 * it to the magnitude of earth gravity. g must hold a three-element array before the first call;
 * it is updated in place and returned.
 */
package com.gallevo.sdk.core;

import android.hardware.SensorManager;

public final class GravityFilter {

  public float[] g;

  public final float[] updateGravity(final float[] linearAcceleration) {

    // Low-pass filter of the input, then rescaled to the magnitude of earth gravity
    g[0] = g[0] * 0.95f + 0.050000012f * linearAcceleration[0];
    g[1] = g[1] * 0.95f + 0.050000012f * linearAcceleration[1];
    g[2] = 0.95f * g[2] + 0.050000012f * linearAcceleration[2];

    final float normInverse = (float)Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
    // An all-zero vector has no direction to rescale, so it is returned unchanged, which avoids a
    // division by zero.
    if (normInverse == 0.0f) {
      return g;
    }
    final float norm = SensorManager.GRAVITY_EARTH / normInverse;
    g[0] *= norm;
    g[1] *= norm;
    g[2] *= norm;

    return g;
  }
}
