/*
 * Records which sensors the device has, as a map from sensor name to a property map that always
 * holds an "available" flag. detect queries SensorManager for five sensor types and PackageManager
 * for GPS, and adds the accelerometer's formatted maximum range when that sensor exists; from
 * simply calls detect. isAvailable reads a flag back, and hashCode follows the map.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public final class SensorCapabilities {

    /**
     * Null on an instance made with new, so detect or an assignment must come before putSensor or
     * isAvailable.
     */
    public HashMap<String, HashMap<String, Object>> sensors;

    public final void putSensor(String name, HashMap<String, Object> props, boolean isAvailable) {
        HashMap<String, Object> map = new HashMap<>();
        // "available" is set before props are copied in, so a props entry with that key would
        // replace it.
        map.put("available", isAvailable);
        if (props != null) {
            map.putAll(props);
        }
        sensors.put(name, map);
    }

    /** The sensors of this device, as setup hands them to the engine. */
    public static SensorCapabilities from(Context context) {
        return detect(context);
    }

    public static SensorCapabilities detect(Context context) {
        SensorCapabilities result = new SensorCapabilities();
        result.sensors = new HashMap<>();

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        double maximumRange = 0;

        Sensor accelerometerSensor =
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometerSensor != null) {
            maximumRange = accelerometerSensor.getMaximumRange();
            HashMap<String, Object> props = new HashMap<>();
            // US symbols keep a dot as decimal separator whatever the device locale; with up to
            // four decimals 39.22660064697266 becomes "39.2266" and 20.0 becomes "20".
            props.put("maxRange", new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US)).format(maximumRange));
            result.putSensor("accelerometer", props, true);
        } else {
            result.putSensor("accelerometer", null, false);
        }

        result.putSensor(
            "magnetometer",
            null,
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
        );

        result.putSensor(
            "gravity",
            null,
            sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null
        );

        result.putSensor(
            "gyroscope",
            null,
            sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
        );

        result.putSensor(
            "proximity",
            null,
            sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null
        );

        // GPS is judged by the declared system feature, not by a SensorManager sensor.
        result.putSensor(
            "gps",
            null,
            context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
        );

        return result;
    }

    /**
     * Works only for names that were put, the six set by detect; an unknown name yields null data
     * and a NullPointerException.
     */
    public final boolean isAvailable(String sensor) {
        HashMap<String, Object> data = sensors.get(sensor);
        return (Boolean) data.get("available");
    }

    /**
     * Derived from the map's contents, so it changes if putSensor is called after detect.
     */
    @Override
    public int hashCode() {
        return sensors.hashCode();
    }
}
