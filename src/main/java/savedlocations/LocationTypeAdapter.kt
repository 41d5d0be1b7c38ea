package savedlocations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.background2.IndexedClickListener
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.onstar.guardian.R

/**
 * One chip per [SavedLocationType] (icon and name); a tap hands the type to [onItemSelected].
 */
class LocationTypeAdapter(val onItemSelected: (SavedLocationType) -> Any?) :
    RecyclerView.Adapter<LocationTypeAdapter.Holder>() {

    val items: List<SavedLocationType> = SavedLocationType.values().toList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val typeIcon: ImageView = view.findViewById<ImageView>(R.id.image_location_type)!!
        val typeLabel: TextView = view.findViewById<TextView>(R.id.text_location_type)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_type, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = items[position]
        holder.typeIcon.setImageResource(type.iconRes)
        holder.typeLabel.setText(type.stringRes)
        holder.itemView.setOnClickListener(IndexedClickListener(this, position, 1))
    }
}
