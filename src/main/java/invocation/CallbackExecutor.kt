package invocation

import app.callback.ResultCallback

/** Runs its work and reports the result to the callback. */
interface CallbackExecutor {
    fun execute(callback: ResultCallback?)
}
