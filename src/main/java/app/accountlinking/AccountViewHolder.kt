/*
 * Holds one account row's views and binding plus a reference back to its adapter. selectItem,
 * reached from the row's click listener, updates the adapter's shared selection, then passes the
 * item and its list position to clickListener.
 */
package app.accountlinking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.onstar.guardian.R
import app.binding2.AccountSelectBindingBase as ListItemAccountLinkingBinding

class AccountViewHolder(
    val adapter: AccountAdapter,
    itemView: View,
    val clickListener: (Any?, Any?) -> Any?,
) : RecyclerView.ViewHolder(itemView) {

    val accountNumberView: TextView = itemView.findViewById<TextView>(R.id.account_number)!!
    val vehiclesView: TextView = itemView.findViewById<TextView>(R.id.vehicles)!!

    val binding: ListItemAccountLinkingBinding = ListItemAccountLinkingBinding.bind(itemView)

    fun selectItem(item: AccountDisplay) {
        adapter.selectedItem = item
        // Rebinds every row, so the previously selected row loses its highlight and the new one
        // gains it.
        adapter.notifyDataSetChanged()
        // Position is reported 1-based, 0 when the account is not in the list
        val index = adapter.items.indexOfFirst { it.accountNumber == item.accountNumber } + 1
        clickListener.invoke(item, index)
    }
}
