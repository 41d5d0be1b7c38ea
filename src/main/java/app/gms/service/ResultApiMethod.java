/*
 * Narrows CommonApiMethod so that when a call fails, the failure Status itself is the result.
 */
package app.gms.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ResultApiMethod extends CommonApiMethod {
    /**
     * Status already implements Result, so it is returned as is, with no wrapper.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    public ResultApiMethod(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
