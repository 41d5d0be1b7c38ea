/*
 * Shows linkable accounts as rows with the last four account characters and one line per vehicle,
 * and keeps one selected entry that sets each row's background and checked button. Tapping a row
 * or its button goes through AccountItemClickListener to the holder's selectItem, which rebinds
 * all rows and calls clickListener.
 */
package app.accountlinking

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.onstar.guardian.R
import views.TextViewUtils as ViewInstrumentation

class AccountAdapter(
    val clickListener: AccountSelectionFunction,
) : RecyclerView.Adapter<AccountViewHolder>() {

    /**
     * Compared with == to each entry; AccountDisplay does not override equals, so only the very
     * same instance counts as selected.
     */
    var selectedItem: AccountDisplay? = null
    var items: List<AccountDisplay> = listOf()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_account_linking, parent, false)
        return AccountViewHolder(this, view, clickListener)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val entry = items[position]
        val selected = entry == holder.adapter.selectedItem
        if (selected) {
            holder.binding.rootLayout.setBackgroundResource(R.drawable.member_cell_selected_background)
        } else {
            holder.binding.rootLayout.setBackgroundResource(R.drawable.member_cell_background)
        }

        val context: Context = holder.binding.accountNumberText.context

        // Shows at most the last four characters: "123456789" gives "6789", while "12" gives
        // 4.coerceAtMost(2) = 2 and substring(0), so "12".
        val number = entry.accountNumber
        ViewInstrumentation.setText(
            holder.accountNumberView,
            context.getString(
                R.string.accountLinking_account_prefix,
                number.substring(number.length - 4.coerceAtMost(number.length))
            )
        )
        val sb = StringBuilder()
        // Each vehicle adds "year make model" and a newline, so the text ends in a newline and is
        // empty when there are no vehicles.
        for (vehicle in entry.vehicles) {
            sb.append("${vehicle.year} ${vehicle.make} ${vehicle.model}\n")
        }
        ViewInstrumentation.setText(holder.vehiclesView, sb.toString())

        val selectButton = holder.binding.selectButton
        ViewInstrumentation.setChecked(selectButton, entry == holder.adapter.selectedItem)
        // Set on every bind so a recycled row selects the entry it now shows, not an earlier one.
        selectButton.setOnClickListener(AccountItemClickListener(holder, entry))
        holder.binding.root.setOnClickListener(AccountItemClickListener(holder, entry))
    }
}
