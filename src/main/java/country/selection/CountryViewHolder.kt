/*
 * Keeps one row's view binding along with the owning adapter and the tap callback, which
 * onBindViewHolder reads through the holder.
 */
package country.selection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CountryBinding as ItemCountrySelectionBinding

class CountryViewHolder(
    val adapter: CountryAdapter,
    itemView: View,
    val listener: (CountryCode) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemCountrySelectionBinding = ItemCountrySelectionBinding.bind(itemView)

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
