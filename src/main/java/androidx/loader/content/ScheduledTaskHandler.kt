package androidx.loader.content

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.gallevo.sdk.core.ScheduledTask

/**
 * The drive SDK's handler for the tasks it posts on its own threads (CallbackRunner,
 * SetupReceiverHandlerHolder): each message's callback runs on the looper it was made for; a
 * ScheduledTask is closed (execute, onCancel) once it has run, so a receiver's pending broadcast
 * result is finished.
 */
class ScheduledTaskHandler(looper: Looper) : Handler(looper) {
    override fun dispatchMessage(msg: Message) {
        val task = msg.callback as? ScheduledTask
        if (task == null) {
            super.dispatchMessage(msg)
            return
        }
        try {
            task.run()
        } finally {
            task.execute()
            task.onCancel()
        }
    }
}
