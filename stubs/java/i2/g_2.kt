// Stand-in for a Compose UI interop internal (obfuscated i2.g_2): the holder of an Android view
// placed in a composition; [view] is the view it shows.
package i2

import android.view.View

open class g_2 {
    open var view: View? = null
}
