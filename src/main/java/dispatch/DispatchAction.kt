package dispatch

import actions.ActionCallback
import actions.ActionRunner

/** One step of an action's task chain: tells the callback that the runner ran. */
class DispatchAction(private val runner: ActionRunner, private val callback: ActionCallback) : Runnable {
    override fun run() = callback.onAction(runner)
}
