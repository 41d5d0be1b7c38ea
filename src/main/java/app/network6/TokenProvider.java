package app.network6;

public interface TokenProvider {
    /**
     * May return null; RequestBuilder then adds no IBG-APP-TOKEN header.
     */
    String getAppToken();

    /** The same token, under the name some providers give it. */
    default String getToken() {
        return getAppToken();
    }
}
