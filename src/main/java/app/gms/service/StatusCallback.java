/*
 * Callback that receives an integer status through zab and completes the held ResultHolder with a
 * new Status of that code.
 */
package app.gms.service;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusCallback extends zaa {
    /**
     * The pending call to complete; ServiceExecuteMethod passes itself here.
     */
    public final BaseImplementation.ResultHolder floor;

    public StatusCallback(BaseImplementation.ResultHolder resultHolder) {
        this.floor = resultHolder;
    }

    @Override
    public final void zab(int i) {
        this.floor.setResult(new Status(i));
    }
}
