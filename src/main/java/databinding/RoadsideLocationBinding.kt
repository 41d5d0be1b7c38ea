package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.onstar.guardian.R

/** The binding of layout fragment_select_location: its set-location button and profile image. */
abstract class RoadsideLocationBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val setLocationButton: Button,
    @JvmField val profileImage: ImageView
) : ViewDataBinding(bindingComponent, root, 0) {

    /** The screen's view model (app.address.SelectLocationViewModel); no layout expression reads it. */
    var viewModel: ViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun bind(view: View): RoadsideLocationBinding = RoadsideLocationBindingImpl(null, view)
    }
}

class RoadsideLocationBindingImpl(bindingComponent: Any?, root: View) : RoadsideLocationBinding(
    bindingComponent,
    root,
    root.findViewById<Button>(R.id.set_location_button)!!,
    root.findViewById<ImageView>(R.id.profile_image)!!
) {
    private var dirtyFlags = 1L

    override fun executeBindings() {
        synchronized(this) { dirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 1L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
