/*
 * Holds the suspended state of ProfileImageDownloadWorker.doWork. On resume it saves the value,
 * marks stateFlags and calls doWork again, passing itself as the continuation.
 */
package workers;

import com.gm.guardian.widget.worker.ProfileImageDownloadWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileImageDownloadContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final ProfileImageDownloadWorker worker;

    public ProfileImageDownloadContinuation(ProfileImageDownloadWorker profileImageDownloadWorker, Continuation continuation) {
        super(continuation);
        this.worker = profileImageDownloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit on each resume and keeps the remaining bits.
        this.stateFlags |= 0x80000000;
        return this.worker.doWork(this);
    }
}
