package perf

import okhttp3.Call
import okhttp3.Response

/** Runs HTTP calls; the place where they are measured. */
object CallExecutor {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
