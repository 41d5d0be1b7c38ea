/*
 * Handles a row tap: reports the view to ViewInstrumentation and ClickCallback, selects its
 * account through the holder, and calls onClickExit in finally even if selection throws.
 */
package app.accountlinking

import android.view.View
import views.TextViewUtils as ViewInstrumentation
import callback.ClickCallback

class AccountItemClickListener(
    private val holder: AccountViewHolder,
    private val item: AccountDisplay,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewInstrumentation.onClick(v)
        ClickCallback.onClickEnter(v)
        try {
            holder.selectItem(item)
        } finally {
            ClickCallback.onClickExit()
        }
    }
}
