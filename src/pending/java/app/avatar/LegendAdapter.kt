package app.avatar

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.background2.SwitchClickListener
import app.review.LegendViewHolder
import com.onstar.guardian.R
import x6.s1_2
import x6.u0_2

/**
 * The click listener is attached only when onItemClick is non-null.
 */
class LegendAdapter : u0_2() {

    val onItemClick: (() -> Unit)? = null

    var enabled = false

    /**
     * Only two values are possible: 1 while enabled is set, otherwise 0.
     */
    override fun c(): Int {
        return if (enabled) 1 else 0
    }

    val itemLayoutRes: Int = R.layout.safety_services_legend_list_item

    override fun k(parent: RecyclerView, viewType: Int): s1_2 {
        // attachToRoot is false so RecyclerView can attach the view itself.
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        if (onItemClick != null){
            view.setOnClickListener (SwitchClickListener(this, 5))
        }
        return LegendViewHolder(view)
    }

    override fun j(holder: s1_2, position: Int) {

    }

    override fun d(position: Int): Long {
        return 0.toLong()
    }

    init {
        q(true)
    }

}
