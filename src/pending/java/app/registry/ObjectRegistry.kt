/*
 * Keeps a synchronized, weakly keyed set of registered objects, and registers a callback once when
 * the companion initializes.
 */
package app.registry

import java.util.Collections
import java.util.WeakHashMap
import runtime.Callbacks

abstract class ObjectRegistry {
    companion object {
        @JvmField
        val registry: MutableSet<Any?> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

        init {
            Callbacks.register(RegistryCallback.INSTANCE)
        }
    }
}
