/*
 * Builds an info log request marking 911 as pressed and saves it through the view model's log
 * helper.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.InfoLogRequest

class Call911LogJob(private val viewModel: HomeViewModel) {

    suspend fun run() {
        InfoLogRequest().call911Pressed().also {
            viewModel.logHelper.saveInfoLogRequest(it)
        }
    }
}
