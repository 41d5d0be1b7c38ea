package support

import async.AsyncTarget
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import playservice.ServiceConnector

/**
 * A callback by [kind]: 21 is the async target an SDK helper ([owner]) hands out for a tag, running
 * work on the target its factory made ([target]); 9 takes a finished task's completion source
 * ([target]) off its Play service connector's ([owner]) waiting tasks.
 */
class SwitchCallback : AsyncTarget, OnCompleteListener<Any?> {
    private val kind: Int
    private val owner: Any?
    private val target: Any?

    constructor(owner: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.target = target
    }

    constructor(kind: Int, owner: Any?, target: Any?) : this(owner, target, kind)

    override fun run(work: Runnable) {
        (target as AsyncTarget).run(work)
    }

    override fun onComplete(task: Task<Any?>) {
        val connector = owner as ServiceConnector
        synchronized(connector.lock) { connector.pendingTasks.remove(target as TaskCompletionSource<*>) }
    }
}
