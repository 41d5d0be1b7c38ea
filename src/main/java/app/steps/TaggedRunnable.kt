package app.steps

import app.dispatch2.LogDistributor
import app.lifecycle6.MultiTypeHolder

/**
 * A user step recorded on the "user_steps" executor; [kind] 11 hands the step ([message], seen at
 * [url], tagged [tag]) to the holder's log distributor as one line of text.
 */
class TaggedRunnable(
    private val holder: Any?,
    private val tag: String?,
    private val message: String?,
    private val url: String?,
    private val extra: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val step = listOfNotNull(tag, message, url, extra).joinToString(" ")
                ((holder as MultiTypeHolder).value as LogDistributor).distribute(step)
            }
        }
    }
}
