/*
 * Saves the suspended state of ScrutinizerLogUploadWorker.doWork: on each resume invokeSuspend
 * keeps the passed result, sets the sign bit of state to flag the resume and calls doWork again
 * with this same object to continue.
 */
package app.logging2;

import com.gm.guardian.logging.ScrutinizerLogUploadWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LogUploadContinuation extends ContinuationImpl {

    public Object result;

    public int state;

    public final ScrutinizerLogUploadWorker worker;

    public LogUploadContinuation(ScrutinizerLogUploadWorker scrutinizerLogUploadWorker, Continuation continuation) {
        super(continuation);
        worker = scrutinizerLogUploadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // marks the continuation as resumed
        state |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
