package reactive

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The executor for blocking work (file and image IO). */
object IoSchedulers {
    @JvmField
    val io: Executor = Executors.newCachedThreadPool()
}
