package app.errors

import app.brilaro.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the SDK's own non-fatal errors, to be sent with the next diagnostics. */
class NonFatalReporter {
    @JvmField
    val reported = CopyOnWriteArrayList<Throwable>()

    fun report(error: Throwable) {
        reported.add(error)
        Logger2.d("IBG-Core", "non-fatal: $error")
    }

    companion object {
        @JvmField
        val instance = NonFatalReporter()
    }
}
