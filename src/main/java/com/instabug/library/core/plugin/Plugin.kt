package com.instabug.library.core.plugin

import android.content.Context

/**
 * One of the SDK's feature plugins (bug reporting, surveys, chats ...): the app context it was
 * started with (none before) and its state, 1 while it runs.
 */
abstract class Plugin {
    @Volatile
    var state = 0
        private set

    @Volatile
    private var appContext: Context? = null

    fun getAppContext(): Context? = appContext

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** The data disposal policies of the plug-in's own data (none unless it keeps some). */
    open val dataDisposalPolicies: List<Any?>
        get() = emptyList()

    open fun setState(state: Int) {
        this.state = state
    }
}
