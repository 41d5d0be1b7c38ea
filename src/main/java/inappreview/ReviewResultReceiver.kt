package inappreview

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.tasks.TaskCompletionSource

/** Completes the review flow's task when the flow's screen reports back. */
class ReviewResultReceiver(handler: Handler?, private val completion: TaskCompletionSource<Any?>) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        completion.trySetResult(null)
    }
}
