/*
 * Concrete API call. When executed, it gets the service from the client, casts the client to zah
 * and the service to zal, and calls zae with a StatusCallback that wraps this method and later
 * receives the status.
 */
package app.gms.service;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

public final class ServiceExecuteMethod extends ResultApiMethod {
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zal) ((zah) anyClient).getService()).zae(new StatusCallback(this));
    }

    public ServiceExecuteMethod(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
