package config;

/** The values an AccidentConfigV2 is built from, as read from the SDK's config struct. */
public final class ConfigBuilder {
    public Object sendIntermediateCallback;
    public Object sendConfidenceNumber;
    public Object accidentLevel;
    public Object sendMaxAccuracyConfirmationCallback;
}
