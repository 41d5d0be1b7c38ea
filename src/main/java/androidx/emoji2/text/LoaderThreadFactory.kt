package androidx.emoji2.text

import android.os.Process
import java.util.concurrent.ThreadFactory

/** Makes the emoji loader's threads: named [name], at the given thread priority. */
class LoaderThreadFactory(private val name: String, private val priority: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread({
        Process.setThreadPriority(priority)
        runnable.run()
    }, name)
}
