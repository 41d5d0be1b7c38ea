package app.panel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Opens the panel of [holder], in the scope it is launched in. */
class OpenPanelBlock(
    private val holder: FeatureStateHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.open()
    }
}
