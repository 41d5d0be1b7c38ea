/*
 * Base class for API calls bound to Common.API in the Play services client library, which run
 * through the GoogleApiClient passed in.
 */
package app.gms.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.Common;

public abstract class CommonApiMethod extends BaseImplementation.ApiMethodImpl {
    public CommonApiMethod(GoogleApiClient googleApiClient) {
        super(Common.API, googleApiClient);
    }
}
