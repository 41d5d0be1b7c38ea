/*
 * Computes the base endpoint strings once, during class initialization, from the HostConfig hosts,
 * with a fixed fallback host when a field is null.
 */
package app.network6;

import com.microsoft.identity.common.internal.commands.a_2;

import config.HostConfig;

public abstract class ApiUrls {
    public static final String monitoringUrl = "https://monitoring.instabug.com/api/sdk/v3";
    public static final String apmUrl;
    public static final String apiUrl;
    static {
        StringBuilder sb = new StringBuilder("https://");
        // HostConfig is read only here, so it must be set before ApiUrls is first used; later
        // changes are not seen.
        String host = HostConfig.apiHost;
        if (host == null)
            host = "api.instabug.com";
        apiUrl = a_2.n(sb, host, "/api/sdk/v3");
        StringBuilder sb2 = new StringBuilder("https://");
        String host2 = HostConfig.apmHost;
        if (host2 == null)
            host2 = "api-apm.instabug.com";
        apmUrl = a_2.n(sb2, host2, "/api/sdk/v3");
    }
}
