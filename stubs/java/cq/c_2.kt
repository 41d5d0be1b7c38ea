// Forwarder under the compiled name the app's compiled compose code calls: AnimatedVisibility and
// LazyColumn of the served Compose animation and foundation, and the content alphas of Compose
// Material (not served; the values of its light theme).
package cq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object c_2 {
    @JvmStatic
    fun d(
        visible: Boolean, modifier: Modifier?, enter: EnterTransition?, exit: ExitTransition?, label: String?,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) {
        // A plain cast: Kotlin's function-type cast counts a composable lambda as arity 2 and fails.
        val shown: @Composable AnimatedVisibilityScope.() -> Unit = plainCast(content)
        val body: @Composable () -> Unit = {
            AnimatedVisibility(
                visible, modifier ?: Modifier, enter ?: (fadeIn() + expandIn()), exit ?: (shrinkOut() + fadeOut()),
                label ?: "AnimatedVisibility", shown,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /** LazyColumn(modifier, state, ..., reverseLayout, ..., content) with the library's other defaults. */
    @JvmStatic
    fun h(
        modifier: Modifier, state: LazyListState, contentPadding: Any?, reverseLayout: Boolean, verticalArrangement: Any?,
        horizontalAlignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean, content: LazyListScope.() -> Unit,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = { LazyColumn(modifier, state, reverseLayout = reverseLayout, content = content) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /** Disabled content alpha. */
    @JvmStatic
    fun G(composer: Composer): Float = 0.38f

    /** Medium-emphasis content alpha. */
    @JvmStatic
    fun H(composer: Composer): Float = 0.74f

    /** High-emphasis content alpha. */
    @JvmStatic
    fun I(composer: Composer): Float = 1.0f
}

@Suppress("UNCHECKED_CAST")
private fun <T> plainCast(value: Any): T = value as T
