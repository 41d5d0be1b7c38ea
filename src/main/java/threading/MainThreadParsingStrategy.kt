package threading

import android.os.Looper
import org.json.JSONObject

/** Describes the main thread (the one an ANR blocks): its name, state and stack. */
class MainThreadParsingStrategy {
    fun parse(): JSONObject = describe(Looper.getMainLooper().thread, true)

    companion object {
        @JvmField
        val INSTANCE = MainThreadParsingStrategy()

        @JvmStatic
        fun describe(thread: Thread, isMain: Boolean): JSONObject = JSONObject()
            .put("threadName", thread.name)
            .put("threadId", thread.id)
            .put("threadPriority", thread.priority)
            .put("threadState", thread.state.toString())
            .put("isMain", isMain)
            .put("stackTrace", thread.stackTrace.joinToString("\n") { "\tat $it" })
    }
}
