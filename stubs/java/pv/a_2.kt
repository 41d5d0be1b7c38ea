// Forwarder under the compiled name the app's compiled compose code calls: AndroidView,
// stringResource and rememberLazyListState of the served Compose ui and foundation.
package pv

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

object a_2 {
    @JvmStatic
    fun a(factory: Any, modifier: Modifier?, update: Any, composer: Composer, changed: Int, defaults: Int) {
        @Suppress("UNCHECKED_CAST")
        val make = factory as (Context) -> View
        @Suppress("UNCHECKED_CAST")
        val fill = update as (View) -> Unit
        val body: @Composable () -> Unit = { AndroidView(make, modifier ?: Modifier, fill) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    @JvmStatic
    fun I(id: Int, composer: Composer): String {
        val body: @Composable () -> String = { stringResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> String)(composer, 0)
    }

    @JvmStatic
    fun G(composer: Composer): LazyListState {
        val body: @Composable () -> LazyListState = { rememberLazyListState() }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> LazyListState)(composer, 0)
    }
}
