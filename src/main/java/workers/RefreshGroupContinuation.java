/*
 * Holds the suspended state of RefreshGroupWorker.doWork, including an AccountState field named
 * group. Each resume stores the received value, marks stateFlags and calls doWork again with this
 * continuation.
 */
package workers;

import app.account.AccountState;
import com.gm.guardian.widget.worker.RefreshGroupWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshGroupContinuation extends ContinuationImpl {
    public AccountState group;
    public Object result;
    public int stateFlags;
    public final RefreshGroupWorker worker;

    public RefreshGroupContinuation(RefreshGroupWorker refreshGroupWorker, Continuation continuation) {
        super(continuation);
        this.worker = refreshGroupWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the top bit of stateFlags.
        this.stateFlags |= 0x80000000;
        return this.worker.doWork(this);
    }
}
