/*
 * Turns a fixed list of saved locations into list rows. onCreateViewHolder inflates
 * item_saved_location into a SavedLocationViewHolder, and onBindViewHolder fills in the title, the
 * address, the type icon with its content description, and the alert indicator for the location at
 * that position. Row taps are published through clickEvents.
 */
package location.saved

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.onstar.guardian.R
import views.TextViewUtils
import savedlocation.SavedLocationBaseViewModel

class SavedLocationsAdapter(
    val savedLocations: List<SavedLocation>,
    val group: Group,
    val viewModel: SavedLocationsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each tap posts the bound location with postValue, so if several posts arrive before the main
     * thread runs, observers may see only the latest one.
     */
    val clickEvents = MutableLiveData<SavedLocation>()

    override fun getItemCount() = savedLocations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a SavedLocationViewHolder.
        val vh = holder as SavedLocationViewHolder
        val location = savedLocations.get(position)
        val title = location.name
        TextViewUtils.setText(vh.titleText, title)
        val address = location.address
        TextViewUtils.setText(vh.detailsText, address)

        // Drawable resource for each location type
        val type = location.type
        // The when has no else, so it compiles only while these branches cover every
        // SavedLocationType.
        val imageRes = when(type) {
            SavedLocationType.HOME -> 2131231282
            SavedLocationType.OTHER -> 2131231288
            SavedLocationType.SCHOOL -> 2131231285
            SavedLocationType.WORK -> 2131231291
        }
        vh.typeImage.setImageResource(imageRes)
        val str = vh.typeImage.context.getString(location.type.stringRes)
        vh.typeImage.contentDescription = str

        // The listener is set again on each bind, so a recycled row reports the location it now
        // shows and not the one it showed before.
        vh.itemView.setOnClickListener { clickEvents.postValue(location) }

        val alerts = location.alerts
        // Alert displays are rebuilt from the adapter's group and this location's alerts on every
        // bind.
        val alertDisplays = SavedLocationBaseViewModel.buildAlertDisplays(group, alerts)
        vh.alertIndicator.setData(alertDisplays)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_saved_location, parent, false)
        return SavedLocationViewHolder(view)
    }
}
