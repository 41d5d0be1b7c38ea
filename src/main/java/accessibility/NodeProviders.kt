package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.bridge.MultiRoleHandler

/** The platform node provider that asks [handler] for the virtual nodes of a view (API 19 to 25). */
open class NodeProviderApi19(@JvmField val handler: MultiRoleHandler) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        handler.createNodeInfo(virtualViewId)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        handler.onCommand(virtualViewId, action, arguments)

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = handler.findFocus(focus)?.info
}

/** The same provider from API 26 on. */
class NodeProviderApi26(handler: MultiRoleHandler) : NodeProviderApi19(handler)
