package com.instabug.library.core.plugin

import java.util.concurrent.ConcurrentHashMap

/** The SDK's plugins by class, registered as the SDK is built. */
object PluginRegistry {
    private val plugins = ConcurrentHashMap<Class<*>, Plugin>()

    @JvmStatic
    fun register(plugin: Plugin) {
        plugins[plugin.javaClass] = plugin
    }

    @JvmStatic
    fun getPlugin(pluginClass: Class<*>): Plugin? = plugins[pluginClass]

    /** Whether the plug-ins are paused (the SDK was paused). */
    @Volatile @JvmStatic var paused: Boolean = false

    /** Pauses the plug-ins' work (the SDK was paused). */
    @JvmStatic
    fun g() {
        paused = true
    }

    /** The lock the plug-ins' readers take. */
    @JvmField
    val lock = Any()

    /** The plug-ins registered so far. */
    @JvmStatic
    val b: List<Plugin>
        get() = plugins.values.toList()

    /** Whether the plug-ins may be asked yet (some were registered), for the API named. */
    @JvmStatic
    fun c(apiName: String): Boolean {
        if (plugins.isNotEmpty()) return true
        app.brilaro.Logger2.logError("IBG-Core", "$apiName was called before the plug-ins were loaded")
        return false
    }
}
