package iy

import java.util.concurrent.ThreadFactory

/** Names the threads it makes after [name]. */
class d_2(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
