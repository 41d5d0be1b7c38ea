/*
 * Holds suspended state for ProfileImageDownloadWorker.downloadMissingImages, with iterator and
 * key fields that the worker can keep between suspensions. On resume it stores the value and sets
 * the top bit of stateFlags.
 */
package workers;

import com.gm.guardian.widget.worker.ProfileImageDownloadWorker;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileImageDownloadLoopContinuation extends ContinuationImpl {
    public ProfileImageDownloadWorker currentWorker;
    public Iterator iterator;
    public String key;
    public Object result;
    public int stateFlags;
    public final ProfileImageDownloadWorker worker;

    public ProfileImageDownloadLoopContinuation(ProfileImageDownloadWorker profileImageDownloadWorker, Continuation continuation) {
        super(continuation);
        this.worker = profileImageDownloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        // Re-entry always passes null as the first argument and this continuation as the second.
        return this.worker.downloadMissingImages(null, this);
    }
}
