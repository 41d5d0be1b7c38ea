package app.locations

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasAlertDataChanged
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasSavedLocationDataChanged

class SaveSavedLocationCoroutine(private val viewModel: LocationDetailsViewModel) {
    suspend operator fun invoke() {
        // Order matters: no id means create. Otherwise location changes win over alert-only
        // changes, and alerts are only sent alone when location data is unchanged. With no changes
        // nothing is sent.
        val id = viewModel.getSavedLocationRequest().id
        if (id == null) {
            viewModel.createSavedLocation()
        } else if (viewModel.getSavedLocationRequest().hasSavedLocationDataChanged()) {
            viewModel.updateSavedLocation()
        } else if (viewModel.getSavedLocationRequest().hasAlertDataChanged()) {
            viewModel.updateAlerts(viewModel.getSavedLocationRequest().alerts, id)
        }
    }
}
