package app.session3

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Receives the in-app review request (ReviewDelayCoroutine) and, when it succeeded, shows the
 * review flow over the activity. A failed request shows nothing. The first argument is the
 * caller's listener id.
 */
class ReviewCompleteListener(
    @Suppress("UNUSED_PARAMETER") id: Int,
    private val manager: ReviewManager,
    private val activity: Activity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            manager.launchReviewFlow(activity, task.result)
        }
    }
}
