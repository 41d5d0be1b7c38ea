package sync

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** Ends an activation: true when the new snapshot was stored and made current. */
class SyncContinuation(@JvmField val sync: ConfigSync) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            return false
        }
        sync.activated = task.result
        return true
    }
}
