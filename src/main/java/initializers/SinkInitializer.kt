package initializers

import java.util.concurrent.atomic.AtomicReference

/** Gives the holder an SDK helper keeps the last event it heard in (its sink). */
enum class SinkInitializer : () -> Any? {
    INSTANCE;

    override fun invoke(): Any? = AtomicReference<Any?>()
}
