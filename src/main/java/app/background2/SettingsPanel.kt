package app.background2

import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A settings popup anchored to [anchorView]. Its first level has two rows (SettingRowHolder): row 0
 * opens [primaryOptions], row 1 [secondaryOptions]; a picked option goes to [onApply].
 */
class SettingsPanel(
    val anchorView: View,
    val primaryOptions: BaseTitleBinding,
    val secondaryOptions: BaseTitleBinding,
    private val onApply: (Any?) -> Unit
) {
    val dialog = PopupWindow(anchorView.context)

    /** Shows [options] as the popup's list below [anchor]. */
    fun showMenu(options: RecyclerView.Adapter<*>, anchor: View) {
        dialog.dismiss()
        val list = RecyclerView(anchor.context)
        list.layoutManager = LinearLayoutManager(anchor.context)
        list.adapter = options
        dialog.contentView = list
        dialog.isFocusable = true
        dialog.showAsDropDown(anchor)
    }

    companion object {
        /** Applies the option the user picked. */
        @JvmStatic
        fun applyTransformation(panel: SettingsPanel, item: Any?) {
            panel.onApply(item)
        }
    }
}

/** A first-level row of a settings panel (SwitchClickListener kind 1). */
class SettingRowHolder(itemView: View, val panel: SettingsPanel) : RecyclerView.ViewHolder(itemView) {
    fun position(): Int = adapterPosition
}
