package app.family

import android.widget.TextView
import com.google.android.gms.internal.icing.k_2
import recycler.ListViewHolder

/**
 * The adapter builds this binding from a single inflated TextView, and the root view is cast to
 * TextView.
 */
class HeaderViewHolder(val binding: k_2) :
    ListViewHolder(binding.a as TextView)
