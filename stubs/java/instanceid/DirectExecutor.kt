// Stand-in for Firebase instance ids (firebase is not served here): runs a listener on
// the calling thread.
package instanceid

import java.util.concurrent.Executor

class DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()

    companion object {
        @JvmField
        val INSTANCE = DirectExecutor()
    }
}
