/*
 * Turns raw accelerometer, orientation and barometer sensor events into accident motion records
 * and posts each one to the SDK thread. handleStart registers the sensors, onSensorChanged
 * converts each event, and handleStop unregisters them; all three are synchronized on the manager.
 * Orientation comes from the rotation-vector sensor when one exists. Otherwise it comes from the
 * magnetometer, combined with a gravity estimate that accelerometer events keep updating.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.Barometer;

public final class RawMotionManager extends MotionSensorBase {
    private AccidentSensorListener listener;
    private GravityFilter gravityFilter;
    /**
     * Latest gravity estimate from gravityFilter; it starts pointing straight down at Earth
     * gravity so the magnetometer path works before the first accelerometer event.
     */
    private float[] gravity;

    public RawMotionManager(Context context, AccidentSensorListener accidentSensorListener) {
        super(context);
        this.listener = accidentSensorListener;

        GravityFilter filter = new GravityFilter();
        // Seeding the filter with (0, 0, about 9.81) matches a device lying flat and avoids a zero
        // vector at startup.
        filter.g = new float[]{0, 0, SensorManager.GRAVITY_EARTH};
        gravityFilter = filter;

        gravity = new float[]{0, 0, SensorManager.GRAVITY_EARTH};
    }

    public static AccidentSensorListener getListener(RawMotionManager manager) {
        return manager.listener;
    }

    @Override
    public final synchronized void handleStart() {
        SdkUtils.logDebug("RawMotionManager", "handleStart", "Started raw motion updates");
        // Delays are scaled from sampleRate: with a sampleRate of 1000000, the motion sensors get
        // 10000 and the barometer 200000, a delay 20 times longer.
        int sampleDelay = (int) (0.01F * sampleRate);
        int barometerDelay = (int) (sampleRate * 0.2F);
        registerSensor(Sensor.TYPE_ACCELEROMETER, sampleDelay);
        // The rotation vector is preferred; the magnetometer is the fallback, and its events are
        // combined with the gravity estimate. With neither sensor, only the accelerometer and
        // barometer are registered.
        if (isSensorAvailable(Sensor.TYPE_ROTATION_VECTOR)) {
            registerSensor(Sensor.TYPE_ROTATION_VECTOR, sampleDelay);
        } else if (isSensorAvailable(Sensor.TYPE_MAGNETIC_FIELD)) {
            registerSensor(Sensor.TYPE_MAGNETIC_FIELD, sampleDelay);
        } else {
            SdkUtils.logDebug("RawMotionManager", "handleStart", "Raw Motion Manager: No Rotation Vector Available");
            new RuntimeException("Raw Motion Manager: No Rotation Vector Available");
        }

        registerSensor(Sensor.TYPE_PRESSURE, barometerDelay);
    }

    @Override
    public final synchronized void handleStop() {
        unregisterSensors(); 
        SdkUtils.logDebug("RawMotionManager", "handleStop", "Stopped raw motion updates");
    }

    /** A reading with no values carries nothing to dispatch. */
    private static boolean isEmptyReading(float[] values) {
        return values.length == 0;
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent event) {
        // Null events and empty value arrays are dropped before any indexing.
        if (event == null || event.values == null || isEmptyReading(event.values)) {
            return;
        }

        // event.timestamp is in nanoseconds; dividing by 1000000 gives milliseconds before the
        // value is passed to SystemClockHolder.elapsed.
        long timestamp = SystemClockHolder.elapsed(event.timestamp / 1000000);
        Runnable runnable;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                AccidentRawAccelerometer accelerometer = new AccidentRawAccelerometer();
                accelerometer.accelerationX = event.values[0];
                accelerometer.accelerationY = event.values[1];
                accelerometer.accelerationZ = event.values[2];
                accelerometer.timestamp = timestamp;
                runnable = new DispatchRunnable(this, accelerometer, 10);
                // Gravity is refreshed after the reading is captured, so a later magnetometer
                // event uses the newest estimate.
                gravity = gravityFilter.updateGravity(event.values);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                runnable = new AccidentMotionDispatch(this, quaternionToMotion(event.values, timestamp), 0);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD: {
                float[] rotationMatrix = new float[9];
                // When getRotationMatrix returns false no orientation can be built, and the event
                // is dropped without posting.
                if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, event.values)) {
                    return;
                }

                // Three angles read from the row-major matrix: atan2 of entries 2 and 8, asin of
                // minus entry 5, and atan2 of entries 3 and 4. Because the array has three
                // elements, quaternionToMotion derives the scalar part itself.
                float[] quaternion = new float[]{
                    (float) Math.atan2((double) rotationMatrix[2], (double) rotationMatrix[8]),
                    (float) Math.asin(-(double) rotationMatrix[5]),
                    (float) Math.atan2((double) rotationMatrix[3], (double) rotationMatrix[4])
                };

                runnable = new AccidentMotionDispatch(this, quaternionToMotion(quaternion, timestamp), 1);
                break;
            }
            case Sensor.TYPE_PRESSURE:
                Barometer b = new Barometer();
                b.pressure = event.values[0];
                b.timestamp = timestamp;
                runnable = new DispatchRunnable(this, b, 11);
                break;
            default:
                return;
        }

        // Only the dispatch is posted; the conversion above already ran on the sensor callback
        // thread.
        ZdThreads.post(getContext(), runnable);
    }

    private AccidentMotion quaternionToMotion(float[] quat, long timestamp) {
        float[] quaternion = new float[4];
        // A fourth component, when present, is used directly as the scalar part; otherwise the
        // scalar is rebuilt from the unit-length rule w = sqrt(1 - x*x - y*y - z*z).
        if (quat.length >= 4) {
            quaternion[0] = quat[3];
        } else {
            float invSqrt = 1.0f - quat[0] * quat[0] - quat[1] * quat[1] - quat[2] * quat[2];
            quaternion[0] = invSqrt;
            // A negative remainder is clamped to 0 instead of being passed to sqrt; for x = 0.6, y
            // = 0.8, z = 0.1 the remainder is -0.01, so w becomes 0.
            quaternion[0] = invSqrt > 0.0 ? (float) Math.sqrt(quaternion[0]) : 0.0f;
        }
        quaternion[1] = quat[0];
        quaternion[2] = quat[1];
        quaternion[3] = quat[2];
        double[] angles = new double[3];
        float q0 = quaternion[0];
        float q1 = quaternion[1];
        float q2 = quaternion[2];
        float q3 = quaternion[3];
        float q11 = q1 * q1;
        float q22 = q2 * q2;
        float q33 = q3 * q3;
        float qq = q0 * q0;
        // Euler angles from the quaternion with w first; for the identity (1, 0, 0, 0), roll,
        // pitch and yaw all come out 0.
        double roll = Math.atan2((q2 * q0 + q1 * q3) * 2.0f, -q11 - q22 + q33 + qq);
        double pitch = Math.asin(-2.0f * (q2 * q3 - q0 * q1));
        double yaw = Math.atan2((q3 * q0 + q1 * q2) * 2.0f, -q11 + q22 - q33 + qq);
        angles[0] = roll;
        angles[1] = pitch;
        angles[2] = yaw;
        return new AccidentMotion.Builder()
                .setRoll(angles[0])
                .setPitch(angles[1])
                .setYaw(angles[2])
                .setTimestamp(timestamp)
                .build();
    }
}
