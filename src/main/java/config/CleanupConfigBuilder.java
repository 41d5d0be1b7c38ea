package config;

/** The values the SDK's event detection config (com.gallevo.sdk.core.EventDetectionConfig) is built from. */
public final class CleanupConfigBuilder {
    public Object enabledEvents;
    public Object enabledEventTypes;
    public Object accidentConfig;
    public Object speedingConfig;
    public Object v3Config;
    public Object v4Config;
}
