/*
 * Carries the state of a suspended RefreshEmergencyTokenWorker.doWork call: the resumed value, a
 * state word, and a worker reference kept across the suspension beside the final worker it belongs
 * to. invokeSuspend stores the value, sets the sign bit of state and re-enters doWork with itself
 * as the continuation.
 */
package app.emergency;

import com.gm.guardian.ui.emergencyToken.RefreshEmergencyTokenWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of RefreshEmergencyTokenWorker.doWork.
public final class RefreshWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public RefreshEmergencyTokenWorker pendingWorker;
    public final RefreshEmergencyTokenWorker worker;

    public RefreshWorkerContinuation(RefreshEmergencyTokenWorker refreshEmergencyTokenWorker, Continuation continuation) {
        super(continuation);
        this.worker = refreshEmergencyTokenWorker;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
