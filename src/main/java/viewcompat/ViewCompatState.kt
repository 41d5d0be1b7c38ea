package viewcompat

import android.view.View
import java.util.WeakHashMap

/** The animations running on views, held weakly by view. */
object ViewCompatState {
    @JvmField
    val weakViewMap = WeakHashMap<View, Any>()
}
