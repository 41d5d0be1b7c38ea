package com.instabug.library.core.plugin

import android.net.Uri

/** Hears an invocation of the bug reporter: the screenshot taken for it and the report's categories. */
interface b_2 {
    fun f(uri: Uri, vararg values: String)
}
