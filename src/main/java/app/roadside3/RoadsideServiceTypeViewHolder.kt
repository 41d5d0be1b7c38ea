/*
 * Binds TextRowBinding to the row view once, at construction, and keeps the click callback and pay
 * flag it was given.
 */
package app.roadside3

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.binding2.TextRowBinding
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType

/**
 * View holder for a roadside service type list item.
 */
class RoadsideServiceTypeViewHolder internal constructor(
    itemView: View,
    val onServiceTypeClickListener: (RoadsideServiceInfo) -> Unit,
    val payEnabled: Boolean
) :
    RecyclerView.ViewHolder(itemView) {
    val binding: TextRowBinding =
        TextRowBinding.bind(itemView)

    /**
     * serviceType is lateinit: reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceType: RoadsideServiceType

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
