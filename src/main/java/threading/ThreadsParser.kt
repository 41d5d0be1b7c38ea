package threading

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

/** Takes the threads now: the main thread with the error, and every other live thread. */
class ThreadsParser(
    private val mainThreadStrategy: MainThreadParsingStrategy,
    private val errorStrategy: AnrErrorParsingStrategy
) {
    val mainThreadData: JSONObject
        get() = JSONObject().put("thread", mainThreadStrategy.parse()).put("error", errorStrategy.parse())

    val restOfThreadsData: JSONArray
        get() = JSONArray(Thread.getAllStackTraces().keys
            .filter { it != Looper.getMainLooper().thread }
            .map { MainThreadParsingStrategy.describe(it, false) })
}
