package config;

/**
 * The hosts the bug SDK's API URLs are built on. Null (the default) keeps the SDK's own hosts;
 * a host set before the URLs are first read replaces them.
 */
public final class HostConfig {
    public static volatile String apiHost;
    public static volatile String apmHost;

    private HostConfig() {
    }
}
