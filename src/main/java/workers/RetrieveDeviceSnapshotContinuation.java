/*
 * Holds the suspended state of RetrieveDeviceSnapshotWorker.doWork, with an AccountState field
 * named snapshot. On resume it stores the incoming value, sets the top bit of stateFlags and calls
 * doWork again, passing itself.
 */
package workers;

import app.account.AccountState;
import com.gm.guardian.widget.worker.RetrieveDeviceSnapshotWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetrieveDeviceSnapshotContinuation extends ContinuationImpl {
    public AccountState snapshot;
    public Object result;
    public int stateFlags;
    public final RetrieveDeviceSnapshotWorker worker;

    public RetrieveDeviceSnapshotContinuation(RetrieveDeviceSnapshotWorker retrieveDeviceSnapshotWorker, Continuation continuation) {
        super(continuation);
        this.worker = retrieveDeviceSnapshotWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The other bits of stateFlags are preserved across resumes.
        this.stateFlags |= 0x80000000;
        return this.worker.doWork(this);
    }
}
