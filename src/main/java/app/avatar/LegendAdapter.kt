/*
 * Shows at most one legend row: one while enabled is true, none otherwise. The row needs no
 * binding. It becomes clickable only if onItemClick is already set when its view is created.
 */
package app.avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.background2.SwitchClickListener
import app.review.LegendViewHolder
import com.onstar.guardian.R

class LegendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: (() -> Unit)? = null

    var enabled = false

    override fun getItemCount(): Int {
        return if (enabled) 1 else 0
    }

    val itemLayoutRes: Int = R.layout.safety_services_legend_list_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        if (onItemClick != null){
            // Setting onItemClick after the row is inflated attaches no listener to that existing
            // view.
            view.setOnClickListener (SwitchClickListener(this, 5))
        }
        return LegendViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * A constant id still stays stable and unique, because the count never goes above one.
     */
    override fun getItemId(position: Int): Long {
        return 0.toLong()
    }

    init {
        setHasStableIds(true)
    }

}
