package configstore

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Once the snapshot is written, makes it the storage's current one. */
class SaveContinuation(
    @JvmField val storage: ConfigStorage,
    @JvmField val snapshot: ConfigSnapshot
) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> {
        storage.current = snapshot
        return Tasks.forResult(snapshot)
    }
}
