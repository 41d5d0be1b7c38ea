package app.reports

import com.gm.guardian.ui.profile.NameUpdateViewModel
import kotlinx.coroutines.CoroutineScope

class NameUpdateSuspendLambda(@JvmField val viewModel: NameUpdateViewModel) : suspend (CoroutineScope) -> Unit {
    /** The form the name-update binding builds: a null continuation stands for a fresh block. */
    @Suppress("UNUSED_PARAMETER")
    constructor(viewModel: NameUpdateViewModel, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        val model: NameUpdateViewModel = viewModel

        // The indicator is set back to false only after saveName returns normally.
        model.shouldShowProgressIndicator.postValue(true)
        model.saveName()
        model.shouldShowProgressIndicator.postValue(false)
    }
}
