package app.review

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row of the safety-services legend (LegendAdapter); nothing in it is bound. */
class LegendViewHolder(view: View) : RecyclerView.ViewHolder(view)
