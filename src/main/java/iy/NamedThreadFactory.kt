package iy

import java.util.concurrent.ThreadFactory

/** Names the threads it makes after [name]. */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
