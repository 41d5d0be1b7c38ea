// Stand-in under the compiled name the app's compiled compose code calls for Compose Material's
// IconButton and IconToggleButton (material is not served): a 48 dp clickable or toggleable box,
// drawn with Compose foundation, centring its icon.
package f0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

object y1_2 {
    /** IconButton(onClick, modifier, enabled, interactionSource, content). */
    @JvmStatic
    fun a(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, interactionSource: MutableInteractionSource?,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val icon = content as @Composable () -> Unit
        val body: @Composable () -> Unit = {
            val source = interactionSource ?: remember { MutableInteractionSource() }
            Box(
                (modifier ?: Modifier).size(48.dp)
                    .clickable(source, null, enabled = enabled, role = Role.Button, onClick = onClick),
                contentAlignment = Alignment.Center,
            ) { icon() }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /** IconToggleButton(checked, onCheckedChange, modifier, enabled, interactionSource, content). */
    @JvmStatic
    fun b(
        checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier?, enabled: Boolean,
        interactionSource: MutableInteractionSource?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val icon = content as @Composable () -> Unit
        val body: @Composable () -> Unit = {
            val source = interactionSource ?: remember { MutableInteractionSource() }
            Box(
                (modifier ?: Modifier).size(48.dp)
                    .toggleable(checked, source, null, enabled, Role.Checkbox, onCheckedChange),
                contentAlignment = Alignment.Center,
            ) { icon() }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
