package adapters

import androidx.recyclerview.widget.RecyclerView

/** An adapter that shows the items of several adapters one after another. */
abstract class ConcatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
