/*
 * Copies a Motion sample's acceleration, gyroscope, attitude, proximity and timestamp fields into
 * a native CMotion object created through cdetectorlibJNI, so the native detector library can
 * consume it.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.cdetectorlib.CMotion;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.Motion;

public final class NativeMotion extends CMotion {
    public NativeMotion(final Motion motion) {
        this(motion.accelerationX,
                motion.accelerationY,
                motion.accelerationZ,
                motion.gyroscopeX,
                motion.gyroscopeY,
                motion.gyroscopeZ,
                motion.roll,
                motion.pitch,
                motion.yaw,
                motion.proximity,
                motion.timestamp);
    }

    public NativeMotion(double accelerationX, double accelerationY, double accelerationZ,
                        double gyroscopeX, double gyroscopeY, double gyroscopeZ,
                        double roll, double pitch, double yaw,
                        boolean changeInProximity, long timestamp) {
        // Arguments reach the native constructor by position; the nine doubles share one type, so
        // reordering them would still compile yet swap axes silently.
        super(cdetectorlibJNI.new_sa5d1081__SWIG_1(
                accelerationX, accelerationY, accelerationZ,
                gyroscopeX, gyroscopeY, gyroscopeZ,
                roll, pitch, yaw,
                changeInProximity, timestamp), true);
    }
}
