package dialog

import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the custom-layout guardian dialog (layout dialog_custom_layout_frame): the scroll
 * root, the content layout the custom view and the buttons go into, and the button divider.
 */
class CustomLayoutFrameBinding(
    @JvmField val scrollView: ScrollView,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val buttonDivider: View
)
