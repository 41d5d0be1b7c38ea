package hierarchy

import android.view.View

/** The root of a captured view hierarchy. */
class RootNode(@JvmField val view: View?)
