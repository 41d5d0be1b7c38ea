package app.home

import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import kotlinx.coroutines.CoroutineScope

class GalleVoInitFailedLogCoroutine(private val viewModel: HomeViewModel, private val builder: u00.v_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Saves the init-failed info log built from builder. The scope argument is unused.
        viewModel.logHelper.saveInfoLogRequest(InfoLogRequest().galleVoInitFailed(builder))
    }
}
