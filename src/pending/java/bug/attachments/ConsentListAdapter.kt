/*
 * Shows each UserConsent as a row with a checkbox, a mandatory marker and a description. Rows are
 * inflated from ibg_bug_consent_list_item and held in ConsentFragment holders. Every bind rebuilds
 * the checkbox drawable and rewires the listener that reports check changes through the given
 * ActionHandler.
 */
package bug.attachments

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.instabug.bug.R

import x2.ContextDrawables
import x6.ListViewHolder
import x6.RecyclerViewAdapter

import b3.DrawableCompatHelper
import views.TextViewUtils
import uy.TextBindingAdapter

import consent.UserConsent
import app.background2.ViewClickListener
import app.dispatch6.ActionHandler

internal class ConsentListAdapter(
    private val items: List<UserConsent>,
    private val onCheckedStateChanged: ActionHandler
) : RecyclerViewAdapter() {
    override fun onCreateViewHolder(parent: androidx.recyclerview.widget.RecyclerView, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ibg_bug_consent_list_item,
            parent,
            false
        )

        // ConsentFragment serves as the view holder for the inflated row, and onBindViewHolder
        // casts back to it.
        return ConsentFragment(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val consentHolder = holder as ConsentFragment
        val item = items[position]
        val onMandatoryCheckStateChanged = onCheckedStateChanged
        val checkBox = consentHolder.checkBox

        // checked state uses the tinted icon, unchecked state the plain one
        val buttonDrawable = StateListDrawable()
        // The negated state attribute matches when the box is unchecked. The two states can never
        // both match, so their order does not decide which icon shows.
        buttonDrawable.addState(
            intArrayOf(-android.R.attr.state_checked),
            ContextDrawables.getDrawable(checkBox.context, R.drawable.ic_unchecked)
        )
        val checkedDrawable: Drawable? = ContextDrawables.getDrawable(checkBox.context, R.drawable.ic_checked)
        // The primary-color tint is applied only when ic_checked loads.
        if (checkedDrawable != null) {
            DrawableCompatHelper.setTintList(
                checkedDrawable,
                ColorStateList.valueOf(TextBindingAdapter.getPrimaryColor())
            )
        }
        buttonDrawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        checkBox.setButtonDrawable(buttonDrawable)

        // Clearing the listener first keeps the checked state set on the next line from firing a
        // listener left over from the item a recycled row showed before.
        checkBox.setOnCheckedChangeListener(null)
        TextViewUtils.setChecked(checkBox, item.isChecked)
        TextViewUtils.setOnCheckedChangeListener(
            checkBox,
            ConsentCheckedChangeListener(item, onMandatoryCheckStateChanged)
        )
        // The marker is visible only for mandatory consents, and GONE takes it out of the layout.
        consentHolder.mandatoryLayout.visibility = if (item.isMandatory) View.VISIBLE else View.GONE
        consentHolder.consentContainer.setOnClickListener(ViewClickListener(consentHolder, 12))
        // A null description falls back to the default consent text.
        TextViewUtils.setText(
            consentHolder.descriptionTextView,
            item.description ?: consentHolder.view.context.getText(R.string.ibg_consent_default_description)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
