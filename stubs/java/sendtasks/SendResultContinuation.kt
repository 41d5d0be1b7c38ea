// Stand-in for the crash reporter's send continuation (Firebase Crashlytics is not served here):
// a sent report's task answers whether it went out; its stored file is then removed by the owner.
package sendtasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class SendResultContinuation(val owner: Any?) : Continuation<Any?, Boolean> {
    override fun then(task: Task<Any?>): Boolean = task.isSuccessful
}
