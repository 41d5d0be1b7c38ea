// Stand-in for the analytics core's logger (the Heap analytics core is not served here): its lines go to the app's log.
package app.heap

import android.util.Log

object HeapLogger {
    @JvmStatic fun warn(message: String) { Log.w("Heap", message) }
    @JvmStatic fun info(message: String) { Log.i("Heap", message) }
    @JvmStatic fun debug(message: String, error: Throwable?, flags: Int) { Log.d("Heap", message, error) }
}
