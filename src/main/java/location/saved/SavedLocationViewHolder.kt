/*
 * Holds the views of one saved-location row, looked up once by id when the holder is built so
 * binding can reuse them. The !! makes construction fail at once if the inflated layout lacks any
 * of the four ids.
 */
package location.saved

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gm.guardian.common.components.SavedLocationAlertIndicator
import com.onstar.guardian.R

class SavedLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val typeImage: ImageView = itemView.findViewById<ImageView>(R.id.location_type_image)!!
    val titleText: TextView = itemView.findViewById<TextView>(R.id.location_type_title)!!
    val detailsText: TextView = itemView.findViewById<TextView>(R.id.location_type_details)!!
    val alertIndicator: SavedLocationAlertIndicator =
        itemView.findViewById<SavedLocationAlertIndicator>(R.id.saved_locations_alert_indicator)!!
}
