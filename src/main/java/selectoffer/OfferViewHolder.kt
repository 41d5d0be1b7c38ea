/*
 * Caches the title, subtitle and check-mark views of one offer row for OfferAdapter.
 */
package selectoffer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.onstar.guardian.R
import androidx.recyclerview.widget.RecyclerView

class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The !! throws at construction if the inflated layout lacks any of these ids.
     */
    val titleView: TextView = view.findViewById<TextView>(R.id.text_offer_title)!!
    val subtitleView: TextView = view.findViewById<TextView>(R.id.text_offer_subtitle)!!
    val checkView: ImageView = view.findViewById<ImageView>(R.id.img_selected_offer_check)!!

}
