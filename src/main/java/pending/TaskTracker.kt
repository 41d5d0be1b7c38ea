package pending

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.HashSet

/** The task sources still waiting for their work, guarded by [lock]. */
class TaskTracker {
    @JvmField
    val lock = Any()

    @JvmField
    val sources = HashSet<TaskCompletionSource<*>>()
}
