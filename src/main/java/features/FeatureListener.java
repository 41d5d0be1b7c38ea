package features;

/** Told when the SDK turns a feature on or off. */
public interface FeatureListener {
    void onEnabled();

    void onDisabled();
}
