// Stand-in for the crash reporter's send callback (Firebase Crashlytics is not served here): once
// the transport has scheduled a report, the task completes with the report, or fails with the
// transport's error.
package adapters

import com.google.android.gms.tasks.TaskCompletionSource
import transport.ScheduleCallback

class TaskCallbackAdapter(val kind: Int, private val source: TaskCompletionSource<Any?>, private val value: Any?) : ScheduleCallback {
    override fun onSchedule(error: Exception?) {
        if (error != null) source.trySetException(error) else source.trySetResult(value)
    }
}
