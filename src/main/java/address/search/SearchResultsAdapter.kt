/*
 * Shows place suggestions in a RecyclerView, one two-line row per Place with its title and address
 * text. The predictions list is public. The text watcher and search callback fill and clear it
 * directly, then call notifyDataSetChanged.
 */
package address.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.here.sdk.search.Place
import com.onstar.guardian.R
import views.bindText

/**
 * Recycler View Adapter for the address search results.
 *
 * @param predictionSelectedListener function that is passed to each ViewHolder and called with the
 * selected Place object.
 */
class SearchResultsAdapter(
    val predictions: ArrayList<Place>,
    private val predictionSelectedListener: (Place) -> Unit,

    ) : RecyclerView.Adapter<PredictionViewHolder>() {

    override fun getItemCount() = predictions.size

    /**
     * Inside the nested run blocks, this is the bound Place, so a click passes that place to the
     * holder's listener. That listener is the adapter's own, handed over in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        holder.run {
            predictions[position].run {
                val binding = binding
                binding.primaryText.bindText(title)
                binding.secondaryText.bindText(address.addressText)
                binding.root.setOnClickListener {
                    predictionSelectedListener(
                        this
                    )
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder {
        return PredictionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_autocomplete_search_result_no_distance, parent, false),
            predictionSelectedListener
        )
    }
}
