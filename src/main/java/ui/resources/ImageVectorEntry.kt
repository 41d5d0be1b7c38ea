/*
 * Holds a Compose ImageVector together with an integer of configFlags, and compares entries by
 * value.
 */
package ui.resources

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
