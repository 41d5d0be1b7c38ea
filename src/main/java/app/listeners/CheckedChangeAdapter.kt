package app.listeners

import android.widget.RadioGroup
import androidx.databinding.InverseBindingListener

/** Tells a two-way binding that the radio group's checked button changed. */
class CheckedChangeAdapter(private val listener: InverseBindingListener) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        listener.onChange()
    }
}
