/*
 * Spinner adapter over a list of strings whose first row acts as a placeholder: position 0 cannot
 * be picked, and its closed and dropdown views both get the hint. The hint sits in a mutable
 * reference, so changing its element alters the rows bound afterwards.
 */
package address.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Creates a custom spinner adapter that disables the first item and shows the hint on it.
 *
 * @param hint current hint of the spinner.
 */
class AddressSpinnerAdapter(
    private val hint: Ref.ObjectRef<String>,
    context: Context,
    objects: List<String>
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, objects) {

    constructor(hint: String, context: Context, objects: List<String>) : this(Ref.ObjectRef<String>().apply { element = hint }, context, objects)

    /**
     * Only position 0 is disabled; every other row stays selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        if (position == 0) {
            view.hint = hint.element
        }
        return view
    }

    /**
     * A TextView draws its hint only while its text is empty, so the hint shows only if the first
     * list entry is empty.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        if (position == 0) {
            view.hint = hint.element
        }
        return view
    }
}
