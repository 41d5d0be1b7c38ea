package app.bridge

import android.view.View

/** The title area of an announcement screen: the view its height is measured from. */
class BaseTitleBinding(val root: View)
