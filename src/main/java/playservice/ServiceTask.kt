package playservice

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.ReviewException

/**
 * A Play service task, by [kind]: 0 connects ([owner] the connector) and then runs the request task
 * ([request]); 2 asks the review service ([owner] the client) for a review flow. No Play Store
 * service can be bound here, so the request fails as the review library reports an unreachable
 * Play Store (code -1).
 */
class ServiceTask(
    private val owner: Any?,
    private val completion: TaskCompletionSource<Any?>,
    private val request: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (request as Runnable).run()
            2 -> completion.trySetException(ReviewException(-1))
        }
    }
}
