/*
 * Renders a text label inside a row, and kind chooses between the label as given and a styled
 * variant.
 */
package app.render

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.onstar.guardian.R
import java.util.Locale

class TextButtonLabel {
    val kind: Int
    val label: String

    constructor(
        label: String,
        kind: Int,
    ) {
        this.kind = kind
        this.label = label
    }

    @Composable
    fun RowScope.renderLabel() {
        // Kind 0 shows the plain text with the inherited style. Any other value uppercases with
        // Locale.ROOT, so "title" becomes "TITLE" whatever the device language, and applies a
        // resource color and a 14sp size.
        when (kind) {
            0 -> {
                Text(label)
            }
            else -> {
                Text(
                    label.uppercase(Locale.ROOT),
                    color = colorResource(R.color.malibu_light),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
