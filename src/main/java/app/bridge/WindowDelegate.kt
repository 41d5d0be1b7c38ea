package app.bridge

import android.view.Menu
import android.view.Window

/**
 * The window side of an activity's menus: its panels (feature id and menu), whether it shows an
 * action bar, and whether it is destroyed. A closed panel's menu is reported to the window's
 * callback.
 */
class WindowDelegate(val window: Window) {
    class Panel(val featureId: Int, val menu: Menu?) {
        var isOpen: Boolean = false
    }

    var panels: Array<Panel?>? = null
    var hasActionBar: Boolean = false
    var isDestroyed: Boolean = false

    fun callOnPanelClosed(featureId: Int, panel: Panel?, menu: Menu?) {
        val closedMenu = menu ?: panel?.menu ?: return
        if (!isDestroyed) window.callback?.onPanelClosed(featureId, closedMenu)
    }

    fun closePanel(panel: Panel, allMenusAreClosing: Boolean) {
        val wasOpen = panel.isOpen
        panel.isOpen = false
        if (wasOpen && allMenusAreClosing) callOnPanelClosed(panel.featureId, panel, null)
    }
}
