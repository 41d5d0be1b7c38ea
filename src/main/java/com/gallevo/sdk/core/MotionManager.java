/*
 * Gathers readings from several motion sensors into one shared Motion.Builder, which buildMotion
 * snapshots. Gravity and magnetic vectors yield a rotation matrix that turns device-frame linear
 * acceleration into earth coordinates and gives pitch, roll and yaw. Gyroscope, proximity and
 * rotation-vector readings are copied straight into the builder. start registers the sensors and
 * schedules a fixed-delay task holding this manager on a single-thread executor. stop unregisters
 * the sensors, cancels that task and shuts the executor down.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.gallevo.sdk.data.Motion;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A wrapper to collect motion sample data. Collates accelerometer, gyroscope and magnetometer readings
 * and uses them to build device orientation. The orientation is then used to calculate acceleration
 * in terms of earth directions [East, North, Up].
 */
public final class MotionManager extends MotionSensorBase {

    /**
     * accelValues holds the gravity vector, taken from TYPE_GRAVITY or from the filtered
     * accelerometer, and together with magneticValues it feeds getRotationMatrix; rotationMatrix
     * keeps the last successful 3x3 row-major result.
     */
    private float accelValues[] = null;
    private float magneticValues[] = null;
    private float rotationMatrix[] = null;
    private Motion.Builder motionBuilder = new Motion.Builder();
    private EmptyMarker callback;
    private ScheduledFuture<?> pollFuture;

    /**
     * start derives its delay as MICROS_PER_SECOND / sampleDivisor, so 5 gives a fifth of that
     * constant.
     */
    private int sampleDivisor;
    private AccelerationFilter gravityFilter;
    private NamedScheduledExecutor executor;

    private MotionManager(Context context, EmptyMarker callback) {
        super(context);
        this.callback = callback;
        sampleDivisor = 5;
        this.executor = new NamedScheduledExecutor(1, new NamedThreadFactory("ZDExecService2"));
        // Separates gravity from the raw accelerometer readings
        AccelerationFilter filter = new AccelerationFilter();
        filter.lastTimestamp = -1L;
        filter.xBuffer = new SlidingPointsWindow(29, Float.class);
        filter.yBuffer = new SlidingPointsWindow(29, Float.class);
        filter.zBuffer = new SlidingPointsWindow(29, Float.class);
        this.gravityFilter = filter;
    }

    /**
     * Multiplies the row-major matrix by the device-frame vector, one row per earth axis, so the
     * identity matrix returns the input unchanged; until a matrix exists, the builder's
     * acceleration fields keep their earlier values.
     */
    private void updateAcceleration(float[] acceleration) {
        // Rotate the device-frame acceleration into earth coordinates
        float[] accelerationENU;
        if (rotationMatrix != null) {
            float[] r = rotationMatrix;
            accelerationENU = new float[3];
            accelerationENU[0] = r[0] * acceleration[0] + r[1] * acceleration[1] + r[2] * acceleration[2];
            accelerationENU[1] = r[3] * acceleration[0] + r[4] * acceleration[1] + r[5] * acceleration[2];
            accelerationENU[2] = r[6] * acceleration[0] + r[7] * acceleration[1] + r[8] * acceleration[2];
        } else {
            accelerationENU = null;
        }
        if (accelerationENU != null) {
            motionBuilder.setAccelerationX(accelerationENU[0]);
            motionBuilder.setAccelerationY(accelerationENU[1]);
            motionBuilder.setAccelerationZ(accelerationENU[2]);
        }
    }

    /**
     * When getRotationMatrix returns false (for example in free fall), the previous matrix is
     * kept. With the identity matrix, pitch is asin(-0) = 0, roll is atan2(0, 1) = 0 and yaw is
     * atan2(0, 1) = 0.
     */
    private void updateOrientation() {
        if ((accelValues != null) && (magneticValues != null)) {
            float[] r = new float[9];
            boolean result = SensorManager.getRotationMatrix(r, null, accelValues,
                    magneticValues);
            if (result) {
                rotationMatrix = r;
            }
        }
        if (rotationMatrix != null) {
            double sinphi = rotationMatrix[5];
            motionBuilder.setPitch(Math.asin(-sinphi));
            motionBuilder.setRoll(Math.atan2(rotationMatrix[2], rotationMatrix[8]));
            motionBuilder.setYaw(Math.atan2(rotationMatrix[3], rotationMatrix[4]));
        }
    }

    /**
     * A reading with a NaN or infinite value carries no usable motion, so it is dropped.
     */
    private static boolean shouldIgnore(float[] values) {
        for (float value : values) {
            if (Float.isNaN(value) || Float.isInfinite(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Readings from sensor types without a case leave the builder unchanged.
     */
    @Override
    public final synchronized void onSensorChanged(SensorEvent event) {

                if (event == null || event.values == null) {
                    return;
                }

                if (shouldIgnore(event.values)) {
                    return;
                }

                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        if (gravityFilter != null) {
                            // The filter output serves as gravity for the orientation, and raw
                            // minus filtered serves as linear acceleration; raw (0.3, 0.1, 9.9)
                            // with filtered (0.0, 0.0, 9.8) gives (0.3, 0.1, 0.1) before rotation.
                            // A null output skips the reading.
                            float[] filtered = gravityFilter.filter(event.values, SystemClockHolder.now());
                            if (filtered != null) {
                                accelValues = filtered;
                                updateOrientation();

                                updateAcceleration(new float[]{
                                        event.values[0] - filtered[0],
                                        event.values[1] - filtered[1],
                                        event.values[2] - filtered[2]
                                });
                            }
                        }
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        // Cloned because the framework may reuse the event's value array for later
                        // readings.
                        magneticValues = event.values.clone();
                        updateOrientation();
                        break;
                    case Sensor.TYPE_GRAVITY:
                        accelValues = event.values.clone();
                        updateOrientation();
                        break;
                    case Sensor.TYPE_LINEAR_ACCELERATION:
                        updateAcceleration(event.values);
                        break;
                    case Sensor.TYPE_PROXIMITY:
                        // A reading at or below 2.0 sets proximity true and anything above sets it
                        // false, so 0.0 gives true and 5.0 gives false.
                        motionBuilder.setProximity(event.values[0] > 2.0 ?
                                false : true);
                        break;
                    case Sensor.TYPE_GYROSCOPE:
                        motionBuilder.setGyroscopeX(event.values[0]);
                        motionBuilder.setGyroscopeY(event.values[1]);
                        motionBuilder.setGyroscopeZ(event.values[2]);
                        break;
                    case Sensor.TYPE_ROTATION_VECTOR:
                        // The fourth value, when present, is the scalar part w. Otherwise w is
                        // rebuilt from the unit-length rule, e.g. x 0.6, y 0, z 0 gives w =
                        // sqrt(0.64) = 0.8, and a negative remainder from rounding becomes 0.
                        float[] quaternion = new float[4];
                        if (event.values.length >= 4) {
                            quaternion[0] = event.values[3];
                        } else {
                            float w = 1.0f - event.values[0]*event.values[0] -
                                    event.values[1]*event.values[1] - event.values[2]*event.values[2];
                            quaternion[0] = w > 0.0f ? (float)Math.sqrt(w) : 0.0f;
                        }
                        quaternion[1] = event.values[0];
                        quaternion[2] = event.values[1];
                        quaternion[3] = event.values[2];
                        motionBuilder.setQuaternionX(quaternion[1]);
                        motionBuilder.setQuaternionY(quaternion[2]);
                        motionBuilder.setQuaternionZ(quaternion[3]);
                        motionBuilder.setQuaternionW(quaternion[0]);
                        break;
                }
    }

    /**
     * The data store reaches the manager only wrapped in a ForwardingListener, which getCallback
     * hands back.
     */
    public static MotionManager create(Context context, final DataStore dataStore) {
        EmptyMarker cb = new ForwardingListener(dataStore);
        int initTrigger = SpeedConstants.initTrigger;
        return new MotionManager(context, cb);
    }

    @Override
    public final synchronized void start() {
        // With sampleDivisor 5 this is 0.2 times MICROS_PER_SECOND, truncated to an int; the
        // magnetometer, gravity and rotation-vector sensors are registered at half of it.
        int delayUs = (int)((1.0f / sampleDivisor) * MotionSensorBase.MICROS_PER_SECOND);

        // The fixed vector lets updateOrientation build a matrix from gravity alone; stop clears
        // it and the next start sets it again.
        if (!hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
            // Default magnetic reading for devices that lack a magnetometer.
            magneticValues = new float[]{11.f, 54.f, -21.f};
        }

        registerSensor(Sensor.TYPE_PROXIMITY, delayUs);
        registerSensor(Sensor.TYPE_LINEAR_ACCELERATION, delayUs);

        // The raw accelerometer, whose readings go through gravityFilter, is registered only when
        // no linear-acceleration sensor exists.
        if (!hasSensor(Sensor.TYPE_LINEAR_ACCELERATION)) {
            registerSensor(Sensor.TYPE_ACCELEROMETER, delayUs);
        } else {
            registerSensor(Sensor.TYPE_LINEAR_ACCELERATION, delayUs);
        }

        registerSensor(Sensor.TYPE_GYROSCOPE, delayUs);

        int halfDelayUs = delayUs / 2;
        registerSensor(Sensor.TYPE_MAGNETIC_FIELD, halfDelayUs);
        registerSensor(Sensor.TYPE_GRAVITY, halfDelayUs);
        registerSensor(Sensor.TYPE_ROTATION_VECTOR, halfDelayUs);

        // Periodically sample the current motion
        TripTimestampTask callbackTask = new TripTimestampTask(this);
        // The first run comes one delay after start, and each later run comes one delay after the
        // previous run finishes, on the executor's single thread.
        pollFuture = executor.scheduleWithFixedDelay(callbackTask, delayUs, delayUs,
                                             TimeUnit.MICROSECONDS);

        SdkUtils.logDebug("MotionManager", "handleStart", "Started motion updates");
    }


    @Override
    public final synchronized void stop() {
        // Only the input vectors are cleared; rotationMatrix keeps its last value.
        unregisterSensors();
        accelValues = null;
        magneticValues = null;

        // Try to cancel the polling task. If it doesn't come to a clean stop
        // in 5 seconds, forcefully cancel it
        pollFuture.cancel(false);
        try {
            pollFuture.get(5, TimeUnit.SECONDS);
        } catch (CancellationException |
                ExecutionException |
                InterruptedException |
                TimeoutException e) { }
        if (!pollFuture.isDone()) {
            pollFuture.cancel(true);
        }

        executor.shutdown();

        SdkUtils.logDebug("MotionManager", "handleStop", "Stopped motion updates");
    }

    /**
     * Locks the same monitor as the synchronized sensor methods, so a snapshot never interleaves
     * with a reading that is half applied to the builder.
     */
    public static Motion buildMotion(MotionManager motionManager) {
        synchronized (motionManager) {
            return motionManager.motionBuilder.build();
        }
    }

    public static EmptyMarker getCallback(MotionManager motionManager) {
        return motionManager.callback;
    }

    /** The motion callback: hands each motion sample on to its listener, the SDK's data store. */
    public static final class ForwardingListener implements EmptyMarker {
        /**
         * The DataStore that create passed in.
         */
        public final DataStore listener;

        public ForwardingListener(DataStore listener) {
            this.listener = listener;
        }
    }
}
