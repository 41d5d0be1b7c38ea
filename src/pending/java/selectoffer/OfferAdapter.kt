package selectoffer

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.s0_2
import androidx.recyclerview.widget.RecyclerView
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.onstar.guardian.R
import recycler.ListViewHolder
import recycler.RecyclerViewAdapter
import views.TextViewUtils

class OfferAdapter(private val offers: List<OfferDetails>) :
    RecyclerViewAdapter<ListViewHolder>() {

    val selectedOffers: s0_2<OfferDetails> = s0_2()
    /**
     * The list must not be empty: the first offer is the selection until a row is clicked.
     */
    var selectedOffer: OfferDetails = offers[0]

    override fun getItemCount(): Int = offers.size

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) =
        holder.run {
            this as OfferViewHolder
            val offer = offers[position]
            TextViewUtils.bindText(titleView, offer.title)
            TextViewUtils.bindText(subtitleView, offer.subtitle)

            // Offers are matched by identifier, not by reference.
            val selected = offer.identifier == selectedOffer.identifier

            checkView.apply {
                if (selected) {
                    itemView.isSelected = true
                    visibility = View.VISIBLE
                } else {
                    itemView.isSelected = false
                    // INVISIBLE keeps the check mark's space, so unselected rows keep the same
                    // layout.
                    visibility = View.INVISIBLE
                }
            }

            itemView.setOnClickListener {
                onOfferClicked(offer)
            }
        }

    private fun onOfferClicked(offer: OfferDetails) {
        selectedOffer = offer
        selectedOffers.i(selectedOffer)
        // A full refresh lets the previously selected row lose its check mark.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_offer,
                parent,
                false
            )
        // This runs for every holder created, so selectedOffers is given the default offer before
        // any click.
        selectedOffers.i(selectedOffer)
        return OfferViewHolder(view)
    }
}
