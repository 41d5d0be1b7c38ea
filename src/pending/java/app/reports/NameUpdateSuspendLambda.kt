package app.reports

import com.gm.guardian.ui.profile.NameUpdateViewModel
import kotlinx.coroutines.CoroutineScope

class NameUpdateSuspendLambda(@JvmField val viewModel: NameUpdateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model: NameUpdateViewModel = viewModel

        // The indicator is set back to false only after saveName returns normally.
        model.shouldShowProgressIndicator.postValue(true)
        model.saveName()
        model.shouldShowProgressIndicator.postValue(false)
    }
}
