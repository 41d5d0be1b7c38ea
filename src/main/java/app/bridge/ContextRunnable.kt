package app.bridge

import java.util.concurrent.Callable

/** Runs the task [first] (a Callable) on the executor it is submitted to; [second] is what it runs for. */
class ContextRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        (first as Callable<*>).call()
    }
}
