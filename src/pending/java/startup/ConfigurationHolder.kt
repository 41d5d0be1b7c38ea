/*
 * Builds a fixed three-entry list of configuration handlers when constructed, then reads the
 * settings object. The non-fatals and registry handlers come from shared weak-reference caches,
 * each under its own lock, so lookup and insertion do not interleave with other holders of that
 * lock. The default handler is created new for every instance. List order is non-fatals, default,
 * then registry.
 */
package startup

import app.config.ServiceFactory
import app.events.DefaultConfigHandler
import configuration.ConfigurationHandler
import diagnostics.TraceManager
import listutils.ArrayListFactory
import locator.HandlerCache
import nonfatals.ConfigurationHandlerImpl
import noop.NoOpConfigHandler
import registry.DbHelperRegistry
import java.lang.ref.WeakReference

class ConfigurationHolder {

    val handlers: List<ConfigurationHandler?>
    val settings: TraceManager

    init {
        // Non-fatals handler: reuse the weakly cached one or cache a new one
        val nonFatalsHandler = synchronized(HandlerCache::class.java) {
            var cached = HandlerCache.lookup("ConfigurationHandler")
            if (cached == null) {
                cached = ConfigurationHandlerImpl()
                HandlerCache.instances["ConfigurationHandler"] = WeakReference(cached)
            }
            // The cast throws if the cache returned something that is not a ConfigurationHandler.
            cached as ConfigurationHandler
        }
        val defaultHandler = synchronized(ServiceFactory.lock) {
            DefaultConfigHandler()
        }
        // Registry handler: reuse the weakly referenced one or fall back to the no-op handler
        val registryHandler = synchronized(DbHelperRegistry.lock) {
            val references = DbHelperRegistry.references
            val reference = references["ConfigurationHandler"] as WeakReference<*>?
            var handler = reference?.get() as? ConfigurationHandler
            // A cleared reference, a missing key or a non-handler value all lead to the no-op
            // handler, which is then stored for later lookups.
            if (handler == null) {
                handler = NoOpConfigHandler.instance
                references["ConfigurationHandler"] = WeakReference(handler)
            }
            handler
        }
        handlers = ArrayListFactory.fromArray(
            arrayOf<ConfigurationHandler?>(
                nonFatalsHandler,
                defaultHandler,
                registryHandler
            )
        )
        // Settings are read from the registry only after the handler list is assembled.
        settings = DbHelperRegistry.getSettings()
    }
}
