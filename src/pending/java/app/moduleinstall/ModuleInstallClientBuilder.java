/*
 * Builds the client for an API that takes no options: buildClient casts the options to NoOptions,
 * so a non-null options object of any other type throws ClassCastException, and then creates a zaz
 * from the context, looper, settings and both callbacks.
 */
package app.moduleinstall;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.internal.zaz;

public final class ModuleInstallClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object apiOptions, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions)apiOptions;
        return new zaz(context, looper, settings, callbacks, listener);
    }
}
