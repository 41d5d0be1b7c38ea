package app.locations

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasAlertDataChanged
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasSavedLocationDataChanged

class SaveSavedLocationCoroutine(private val viewModel: LocationDetailsViewModel) {
    suspend operator fun invoke() {
        // Order matters: no id means create. Otherwise location changes win over alert-only
        // changes, and alerts are only sent alone when location data is unchanged. With no changes
        // nothing is sent.
        val id = viewModel.savedLocationRequest.id
        if (id == null) {
            viewModel.createSavedLocation()
        } else if (viewModel.savedLocationRequest.hasSavedLocationDataChanged()) {
            viewModel.updateSavedLocation()
        } else if (viewModel.savedLocationRequest.hasAlertDataChanged()) {
            viewModel.updateAlerts(viewModel.savedLocationRequest.alerts, id)
        }
    }
}
