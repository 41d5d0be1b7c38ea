package app.dispatch6

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.here.sdk.search.Place
import app.binding2.ItemAutocompleteSearchResultBinding

/**
 * Holds the row binding plus the unit flag and click listener that the adapter reads when binding
 * a row.
 */
class PredictionViewHolder(
    itemView: View,
    val distanceUtil: LocalizedDateTimeHelper,
    val isImperial: Boolean,
    val predictionSelectedListener: (Place) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemAutocompleteSearchResultBinding.bind(itemView)

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
