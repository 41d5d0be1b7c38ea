/*
 * Row holder for the prediction list; it keeps the unit choice and click listener the adapter
 * binds with, and the row's data binding.
 */
package app.dispatch6

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.here.sdk.search.Place
import androidx.databinding.DataBindingUtil
import app.binding2.RoadsideHeaderBinding

class PredictionViewHolder(
    itemView: View,
    val distanceUtil: LocalizedDateTimeHelper,
    val isImperial: Boolean,
    val predictionSelectedListener: (Place) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * bind returns null for a layout without data binding, and !! then throws.
     */
    val binding = DataBindingUtil.bind<RoadsideHeaderBinding>(itemView)!!

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
