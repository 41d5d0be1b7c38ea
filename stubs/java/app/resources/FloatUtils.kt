// Forwarder under the name the app's compiled compose code calls: the served Compose ui
// stringResource.
package app.resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

object FloatUtils {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String {
        val body: @Composable () -> String = { stringResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> String)(composer, 0)
    }
}
