package com.instabug.library.core.plugin

import java.util.concurrent.ConcurrentHashMap

/** The SDK's plugins by class, registered as the SDK is built. */
object e_2 {
    private val plugins = ConcurrentHashMap<Class<*>, a_2>()

    @JvmStatic
    fun register(plugin: a_2) {
        plugins[plugin.javaClass] = plugin
    }

    @JvmStatic
    fun a(pluginClass: Class<*>): a_2? = plugins[pluginClass]
}
