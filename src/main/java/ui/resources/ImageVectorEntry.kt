package ui.resources

import app.compose.e_2

/**
 * As a data class, two entries are equal only when both the vector and the flags match.
 */
data class ImageVectorEntry(val imageVector: e_2, val configFlags: Int)
