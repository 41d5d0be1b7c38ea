package app.tracing

import app.config.ConfigurationListener
import java.util.concurrent.CopyOnWriteArrayList

/** Gives the configuration listeners registered so far, as an array. */
class ListenersFactory : () -> Array<ConfigurationListener> {
    override fun invoke(): Array<ConfigurationListener> = registered.toTypedArray()

    companion object {
        @JvmField
        val INSTANCE = ListenersFactory()

        @JvmField
        val registered = CopyOnWriteArrayList<ConfigurationListener>()
    }
}
