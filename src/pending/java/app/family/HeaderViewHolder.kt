package app.family

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.gms.internal.icing.k_2

/**
 * The adapter builds this binding from a single inflated TextView, and the root view is cast to
 * TextView.
 */
class HeaderViewHolder(val binding: k_2) :
    RecyclerView.ViewHolder(binding.a as TextView)
