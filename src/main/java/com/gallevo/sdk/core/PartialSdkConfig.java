/*
 * Mutable holder of optional settings in boxed Integer, Boolean and object fields, any of which
 * may be null. Unboxing a null field throws NullPointerException.
 */
package com.gallevo.sdk.core;

import java.util.List;

public final class PartialSdkConfig {
    public Integer sampleRate;
    public LocationMode sensorConfig;
    public Boolean cachingEnabled;
    public Boolean speedingEnabled;
    public Boolean accidentEnabled;
    public Boolean hardBrakeEnabled;
    public Boolean hardTurnEnabled;
    public Boolean phoneUseEnabled;
    public Boolean debugEnabled;
    public Boolean overSpeedingEnabled;
    public List enabledTypes;
    public List regions;
    public DvpConfig motionConfig;
    public ConfigPart2 primaryThresholds;
    public ConfigPart2 secondaryThresholds;
    public DisplacementConfig uploadConfig;
    public GeoRestrictionConfig logConfig;
}
