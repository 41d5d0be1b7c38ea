/*
 * Shows a list of offers with exactly one marked as selected. Tapping a row stores that offer,
 * posts it through selectedOffers and rebinds every row so that the check mark moves.
 */
package selectoffer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.onstar.guardian.R
import views.TextViewUtils

class OfferAdapter(private val offers: List<OfferDetails>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val selectedOffers: MutableLiveData<OfferDetails> = MutableLiveData()
    /**
     * Starts on the first offer, so an empty list throws here. SelectOfferObserver only builds
     * this adapter for non-empty lists.
     */
    var selectedOffer: OfferDetails = offers[0]

    override fun getItemCount(): Int = offers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        holder.run {
            this as OfferViewHolder
            val offer = offers[position]
            TextViewUtils.bindText(titleView, offer.title)
            TextViewUtils.bindText(subtitleView, offer.subtitle)

            // Matching is by identifier, so an equal offer held in a different instance still
            // counts as selected.
            val selected = offer.identifier == selectedOffer.identifier

            checkView.apply {
                if (selected) {
                    itemView.isSelected = true
                    visibility = View.VISIBLE
                } else {
                    itemView.isSelected = false
                    // INVISIBLE rather than GONE keeps the space for the check mark, so rows do
                    // not shift when the selection changes.
                    visibility = View.INVISIBLE
                }
            }

            itemView.setOnClickListener {
                onOfferClicked(offer)
            }
        }

    private fun onOfferClicked(offer: OfferDetails) {
        selectedOffer = offer
        selectedOffers.postValue(selectedOffer)
        // Rebinds all rows, which clears the check on the previously selected row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_offer,
                parent,
                false
            )
        // Posting on each holder creation makes observers receive the initial selection before any
        // tap. Posts that land before dispatch collapse into the latest value.
        selectedOffers.postValue(selectedOffer)
        return OfferViewHolder(view)
    }
}
