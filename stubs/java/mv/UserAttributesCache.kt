// Stand-in for a Compose internal that app.ui4.DisposeAction disposes (the library keeps it to its
// own module; the code names it so): only the members the disposal calls.
package mv

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

object UserAttributesCache {
    /** Clears the lifecycle owner [view] carries for its window content (sets [owner], null to clear). */
    @JvmStatic
    fun clearCache(view: View, owner: LifecycleOwner?) {
        ViewTreeLifecycleOwner.set(view, owner)
    }
}
