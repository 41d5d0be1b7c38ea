package accessibility

import android.view.accessibility.AccessibilityNodeInfo

/** A virtual view's accessibility node. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)
