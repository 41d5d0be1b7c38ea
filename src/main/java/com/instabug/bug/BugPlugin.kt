package com.instabug.bug

import android.content.Context
import com.instabug.library.core.plugin.Plugin

/** The bug-reporting plugin. */
open class BugPlugin : Plugin() {
    fun start(context: Context) {
        init(context)
        setState(1)
    }
}
