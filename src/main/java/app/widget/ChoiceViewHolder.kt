package app.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a choice list (app.choice.ChoiceAdapter, app.review.ChoiceAdapter); the adapters bind it. */
class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view)
