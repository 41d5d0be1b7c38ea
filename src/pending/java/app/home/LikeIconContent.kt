/*
 * Draws the like icon: iconOff only when checked is false and expanded is false, otherwise iconOn.
 * A null checked throws when the icon is drawn.
 */
package app.home

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.vector.ImageVector

class LikeIconContent(
    private val checked: Boolean?,
    private val expanded: State<Boolean>,
    private val iconOn: ImageVector,
    private val iconOff: ImageVector
) {
    @Composable
    fun composeContent() {
        Icon(
            imageVector = if (!checked!! && !expanded.value) iconOff else iconOn,
            contentDescription = "Like Icon",
            tint = y0.r_2.h,
        )
    }
}
