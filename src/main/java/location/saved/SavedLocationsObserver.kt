package location.saved

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.toRequest
import com.gm.guardian.ui.savedLocations.savedLocations.SavedLocationsFragment
import com.onstar.guardian.R

/**
 * Shows the group's saved locations in the screen's list; a tapped location opens its details and
 * alerts for editing. Nothing is shown while the group is unknown.
 */
class SavedLocationsObserver(
    private val fragment: SavedLocationsFragment,
    private val root: View
) : Observer<List<SavedLocation>?> {

    override fun onChanged(value: List<SavedLocation>?) {
        val viewModel = fragment.viewModel
        val group = viewModel.group ?: return
        val adapter = SavedLocationsAdapter(value.orEmpty(), group, viewModel)
        fragment.savedLocationsAdapter = adapter
        fragment.dataBinding.recyclerView.layoutManager = LinearLayoutManager(root.context)
        fragment.dataBinding.recyclerView.adapter = adapter
        adapter.clickEvents.observe(fragment.viewLifecycleOwner) { location ->
            viewModel.navigateToSavedLocation(R.id.action_savedLocations_to_alerts, location.toRequest(), editing = true)
        }
    }
}
