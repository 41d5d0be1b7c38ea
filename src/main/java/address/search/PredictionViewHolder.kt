package address.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoLineBinding
import com.here.sdk.search.Place

/**
 * View Holder Pattern for Prediction
 *
 * @param itemView inflated item_autocomplete_search_result_no_distance layout.
 * @param predictionSelectedListener function from the adapter, called with the selected Place
 * object.
 */
class PredictionViewHolder(
    itemView: View,
    val predictionSelectedListener: (Place) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The row views are bound once per holder and reused on every rebind.
     */
    val binding: TwoLineBinding = TwoLineBinding.bind(itemView)


    companion object {
        // Equals the default view type 0, since the adapter does not override getItemViewType.
        const val viewType = 0
    }
}
