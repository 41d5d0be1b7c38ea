// Stand-ins under the compiled names the app's compiled compose code calls for Compose Material's
// Scaffold, its state and the drawer value (material is not served), drawn with Compose
// foundation: the top bar, the content with the floating button at its bottom end, then the bottom
// bar, in one column. The drawer value is kept; this Scaffold draws no drawer.
package f0

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The drawer's value. */
enum class h1_2 { Closed, Open }

object f1_2 {
    /** The remembered drawer state, starting at [initial]. */
    @JvmStatic
    fun c(initial: h1_2, composer: Composer): MutableState<h1_2> {
        val body: @Composable () -> MutableState<h1_2> = { remember { mutableStateOf(initial) } }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> MutableState<h1_2>)(composer, 0)
    }
}

object u2_2 {
    /** The scaffold's state: its drawer state. */
    @JvmStatic
    fun c(drawerState: MutableState<h1_2>, composer: Composer, defaults: Int): MutableState<h1_2> = drawerState

    @JvmStatic
    fun a(
        modifier: Modifier?, scaffoldState: MutableState<h1_2>, topBar: Any?, bottomBar: Any?, snackbarHost: Any?,
        floatingActionButton: Any?, floatingActionButtonPosition: Int, isFloatingActionButtonDocked: Boolean,
        drawerContent: Any?, drawerGesturesEnabled: Boolean, drawerShape: Any?, drawerElevation: Float,
        drawerBackgroundColor: Long, drawerContentColor: Long, drawerScrimColor: Long, backgroundColor: Long,
        contentColor: Long, content: Any, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val top = topBar as (@Composable () -> Unit)?
        @Suppress("UNCHECKED_CAST")
        val bottom = bottomBar as (@Composable () -> Unit)?
        @Suppress("UNCHECKED_CAST")
        val fab = floatingActionButton as (@Composable () -> Unit)?
        @Suppress("UNCHECKED_CAST")
        // A plain cast: Kotlin's function-type cast counts a composable lambda as arity 2 and fails.
        val main: @Composable (PaddingValues) -> Unit = plainCast(content)
        val body: @Composable () -> Unit = {
            Column((modifier ?: Modifier).fillMaxSize()) {
                top?.invoke()
                Box(Modifier.weight(1f)) {
                    main(PaddingValues(0.dp))
                    if (fab != null) {
                        Box(Modifier.align(Alignment.BottomEnd).padding(16.dp)) { fab() }
                    }
                }
                bottom?.invoke()
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> plainCast(value: Any): T = value as T
