package app.dispatch

/** One of the SDK's feature plug-ins, as the plug-in pipeline names it. */
typealias Plugin = com.instabug.library.core.plugin.Plugin
