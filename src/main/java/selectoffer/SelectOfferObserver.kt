/*
 * Observer used by SelectOfferFragment, with kind choosing the role. Kind 0 reacts to a selected
 * offer, and any other kind turns an incoming offer list into an OfferAdapter whose selection
 * feeds back into a kind 0 observer.
 */
package selectoffer

import androidx.lifecycle.Observer
import app.binding2.SelectOfferBinding
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.OfferType
import com.gm.guardian.ui.selectOffer.SelectOfferFragment
import com.onstar.guardian.R
import app.sorting.SortComparator
import views.TextViewUtils

class SelectOfferObserver(private val fragment: SelectOfferFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (kind) {
            // A new offer was selected: store it and relabel the button
            0 -> {
                // Throws ClassCastException if the emitted value is not an OfferDetails.
                data as OfferDetails
                fragment.viewModel.apply {
                    selectedOffer = data
                    (fragment.dataBinding as SelectOfferBinding).apply {
                        // Trial offers get the start-trial label, and every other type gets the
                        // subscribe label.
                        TextViewUtils.bindText(selectButton, when (data.type) {
                            OfferType.TRIAL -> fragment.getString(R.string.selectOffer_button_startTrial)
                            else -> fragment.getString(R.string.deprecated_trial_button_subscribe)
                        })
                    }
                }
            }
            // The offer list arrived: sort it and show it
            else -> {
                @Suppress("UNCHECKED_CAST")
                val offerList = data as List<OfferDetails>
                // An empty list leaves the current adapter in place and avoids OfferAdapter
                // reading the first offer of an empty list.
                if (offerList.isNotEmpty()) {
                    val recyclerView = (fragment.dataBinding as SelectOfferBinding).offerList
                    // sortedWith returns a sorted copy and leaves the emitted list unchanged.
                    val sortedOffers = offerList.sortedWith(SortComparator(14))
                    val adapter = OfferAdapter(sortedOffers)
                    // Observing with the view lifecycle owner stops delivery when the fragment's
                    // view is destroyed. Each new list replaces the adapter along with its
                    // selection.
                    adapter.selectedOffers.observe(fragment.viewLifecycleOwner, SelectOfferObserver(fragment, 0))
                    recyclerView.adapter = adapter
                }
            }
        }
    }
}
