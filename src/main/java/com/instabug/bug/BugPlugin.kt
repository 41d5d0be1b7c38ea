package com.instabug.bug

import android.content.Context
import com.instabug.library.core.plugin.a_2

/** The bug-reporting plugin. */
open class BugPlugin : a_2() {
    fun start(context: Context) {
        init(context)
        setState(1)
    }
}
