package com.gm.guardian.util

import androidx.compose.ui.graphics.Path

/** Makes the empty compose paths that the text field's selection drawing fills. */
object PathUtil {
    fun createPath(): Path = Path()
}
