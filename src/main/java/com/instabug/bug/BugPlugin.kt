package com.instabug.bug

import com.instabug.library.core.plugin.a_2

/** The bug-reporting plugin. */
open class BugPlugin : a_2()
