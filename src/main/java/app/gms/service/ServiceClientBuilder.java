/*
 * Client builder that creates a zah client from the context, looper, client settings and both
 * connection callbacks.
 */
package app.gms.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.service.zah;

public final class ServiceClientBuilder extends Api.AbstractClientBuilder {
    /**
     * The options argument obj is not passed on, unlike in TelemetryClientBuilder, which casts it
     * to TelemetryLoggingOptions.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zah(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
