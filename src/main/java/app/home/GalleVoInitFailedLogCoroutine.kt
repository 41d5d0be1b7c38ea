/*
 * Saves an info log entry for a GalleVo initialization failure through the home view model's
 * logHelper. The entry is built from the given error code, which may be null.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import kotlinx.coroutines.CoroutineScope
import drive.data.GallevoErrorCode

class GalleVoInitFailedLogCoroutine(private val viewModel: HomeViewModel, private val builder: GallevoErrorCode?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logHelper.saveInfoLogRequest(InfoLogRequest().galleVoInitFailed(builder))
    }
}
