package app.background

import android.view.View
import androidx.lifecycle.Observer

/** Observes a flag for a view; kind 3 enables the view while the flag is true. */
class UpdateMapWidgetServiceTarget(private val target: View, private val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        target.isEnabled = value == true
    }
}
