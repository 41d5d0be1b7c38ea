// Stand-in under the compiled name the app's compiled compose code uses for the served Compose
// foundation's border modifier factory: a border [width] dp wide in [brush] following [shape].
package u

import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class n_2(private val width: Float, private val shape: Shape, private val brush: Brush) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier = modifier.border(Dp(width), brush, shape)
}
