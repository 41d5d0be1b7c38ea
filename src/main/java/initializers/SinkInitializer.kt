package initializers

import java.util.concurrent.CopyOnWriteArrayList

/** Gives the list an SDK helper keeps the events it heard in (its sink). */
enum class SinkInitializer : () -> Any? {
    INSTANCE;

    override fun invoke(): Any? = CopyOnWriteArrayList<Any>()
}
