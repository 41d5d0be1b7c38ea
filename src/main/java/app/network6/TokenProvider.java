package app.network6;

public interface TokenProvider {
    /**
     * May return null; RequestBuilder then adds no IBG-APP-TOKEN header.
     */
    String getAppToken();
}
