/*
 * Lists HERE place predictions for the location search: each row shows the place title, its
 * address text and a formatted distance, and a tap passes that place to the listener. The adapter
 * holds the caller's list itself, so code that clears predictions must call notifyDataSetChanged
 * afterwards, as the focus handler does.
 */
package app.dispatch6

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.here.sdk.search.Place
import com.onstar.guardian.R

class PredictionAdapter(
    val predictions: ArrayList<Place>,
    val distanceUtil: LocalizedDateTimeHelper,
    val isImperial: Boolean,
    val predictionSelectedListener: (Place) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return predictions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // Every holder comes from onCreateViewHolder, which only builds PredictionViewHolder.
            holder as PredictionViewHolder
            var place =  predictions[position]
            holder.binding.apply {
                etaText.text = place.title
                usageText.text = place.address.addressText
                /*distance is shown in miles or kilometers, empty when unknown*/
                val distance = place.distanceInMeters?.toDouble()
                titleText.text = if (distance == null) {
                    ""
                } else {
                    // Uses the holder's copy of isImperial, which onCreateViewHolder passes from
                    // the adapter.
                    app.home.DistanceUtils.format(distance, holder.isImperial)
                }
                root.setOnClickListener {
                    holder.predictionSelectedListener.invoke(place)
                }
            }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PredictionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_autocomplete_search_result,parent,false),distanceUtil,isImperial,predictionSelectedListener)
    }


}
