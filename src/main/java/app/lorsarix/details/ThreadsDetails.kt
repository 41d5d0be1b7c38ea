package app.lorsarix.details

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

/** Every live thread and its stack at the time this is made; [toString] gives them as a JSON array. */
class ThreadsDetails {
    private val threads: Map<Thread, Array<StackTraceElement>> = Thread.getAllStackTraces()

    override fun toString(): String {
        val main = Looper.getMainLooper().thread
        val array = JSONArray()
        threads.forEach { (thread, stack) ->
            array.put(
                JSONObject().put(
                    "thread",
                    threadJson(thread, thread == main)
                        .put("isCrashing", thread == main)
                        .put("stackTrace", formatStackTrace(stack))
                )
            )
        }
        return array.toString()
    }

    companion object {
        fun threadJson(thread: Thread, isMain: Boolean): JSONObject = JSONObject()
            .put("threadName", thread.name)
            .put("threadId", thread.id)
            .put("threadPriority", thread.priority)
            .put("threadState", thread.state.name)
            .put("threadGroup", thread.threadGroup?.name)
            .put("isMain", isMain)

        fun formatStackTrace(stack: Array<StackTraceElement>): String =
            stack.joinToString("") { "\t at $it\n" }
    }
}
