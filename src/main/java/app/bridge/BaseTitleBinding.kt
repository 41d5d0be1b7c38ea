package app.bridge

import android.view.View

/** The title bar of an announcement's screen, as the screen binds it: its root view. */
class BaseTitleBinding(@JvmField val root: View)
