package app.keys;

/** The SDK core's event: the features were fetched from the server (response as given). */
public class FeaturesFetchedEvent extends StorageKey {
    public final String response;

    public FeaturesFetchedEvent(String response) {
        super("features_fetched");
        this.response = response;
    }
}
