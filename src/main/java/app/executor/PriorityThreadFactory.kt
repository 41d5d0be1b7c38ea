package app.executor

import app.dispatch.DispatchRunnable
import java.util.concurrent.ThreadFactory

/** Makes the SDK's threads named [name]; each runs its task at background priority. */
class PriorityThreadFactory(@JvmField val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(DispatchRunnable(18, this, runnable), name)
}
