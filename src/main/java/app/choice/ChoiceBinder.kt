/*
 * Fills one row's CheckedTextView from a Choice, and writes a chosen value into a result bundle
 * under the "result" key, for string or VehicleColor choices. As in BundleParser, the constructor
 * kind picks the role, and the companion holds one shared instance per kind for the dialog
 * subclasses.
 */
package app.choice

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import app.roadside.VehicleColor
import views.TextViewUtils
import com.onstar.guardian.R
import kotlin.jvm.internal.Lambda

/**
 * Kinds 0 and 2 bind a row view to a choice; kinds 1 and 3 store the selected value in the result bundle
 * (2 and 3 for [VehicleColor]).
 */
class ChoiceBinder : Lambda<Unit>, (Any?, Any?) -> Unit {

    val kind: Int

    constructor(kind: Int) : super(2) {
        this.kind = kind
    }
    /**
     * The row layout must contain a CheckedTextView with id label; kind 0 shows the value as text,
     * and other kinds treat it as a VehicleColor and show its string and icon resources.
     */
    fun bindRow(itemView: View, choice: Choice<out Any?>) {
        val checkedTextView = itemView.findViewById<View>(R.id.label) as CheckedTextView
        when (this.kind) {
            0 -> {
                TextViewUtils.setText(checkedTextView, choice.value as CharSequence)
                checkedTextView.isChecked = choice.isSelected
            }
            else -> {
                val value: Any? = choice.value
                val c = value as VehicleColor
                TextViewUtils.setText(checkedTextView, checkedTextView!!.context.getString(c.stringRes))
                // The icon goes on the start edge, so it moves to the right side in right-to-left
                // layouts.
                checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(c.iconRes, 0, 0, 0)
                checkedTextView.isChecked = choice.isSelected
            }
        }
    }

    override fun invoke(param: Any?, param2: Any?) {
        when (this.kind) {
            0, 2 -> {
                this.bindRow(param as View, param2 as Choice<*>)
            }
            1 -> {
                val result = param as Bundle
                val value = param2 as String
                result.putString("result", value)
            }
            else -> {
                val result = param as Bundle
                val vehicleColor = param2 as VehicleColor
                // Stores the enum name, which BundleParser kind 4 turns back into the constant
                // with valueOf.
                result.putString("result", vehicleColor.name)
            }
        }
    }

    companion object {
        val stringRowBinder = ChoiceBinder(0)

        val stringResultStorer = ChoiceBinder(1)

        val enumRowBinder = ChoiceBinder(2)

        val enumResultStorer = ChoiceBinder(3)
    }
}
