/*
 * Adjusts accessibility for a view according to variant. Variant 0 makes a NestedScrollView report
 * as a ScrollView, advertising and performing page-sized scroll actions. Variant 1 detaches the
 * node from its parent when the view is marked unimportant for accessibility. Any other variant
 * marks the node as a heading. Every override calls super first, and variant 0 shares scrollRange
 * across node info, actions and events, so the advertised actions, the scroll limits and the
 * reported maximum scroll all agree.
 */
package ui.accessibility

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import android.widget.FrameLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfoWrapper
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat as NodeAction
import androidx.core.view.accessibility.AccessibilityRecordCompat as RecordHelper

/**
 * variant 0 expects a NestedScrollView. variant 1 asks whether the drawer's child is included for accessibility. Any other
 * value only sets a flag.
 */
class LayoutAccessibilityDelegate(
    val variant: Int
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(view: View, info: NodeInfoWrapper) {
        // The unwrapped platform node is needed only by variant 1, to clear the parent view.
        val nodeInfo = info.unwrap()
        when (variant) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                // Throws ClassCastException if variant 0 is attached to a view that is not a
                // NestedScrollView.
                val v = view as NestedScrollView
                info.setClassName(ScrollView::class.java.name)
                // A disabled view, or content that fits, is not marked scrollable and gets no
                // scroll actions.
                if (v.isEnabled) {
                    val scrollRange = scrollRange(v)
                    if (scrollRange > 0) {
                        info.setScrollable(true)
                        // With scrollRange 500: at scrollY 0 only forward and down are offered, at
                        // 500 only backward and up, and at 200 all four.
                        if (v.scrollY > 0) {
                            info.addAction(NodeAction.ACTION_SCROLL_BACKWARD)
                            info.addAction(NodeAction.ACTION_SCROLL_UP)
                        }
                        if (v.scrollY < scrollRange) {
                            info.addAction(NodeAction.ACTION_SCROLL_FORWARD)
                            info.addAction(NodeAction.ACTION_SCROLL_DOWN)
                        }
                    }
                }
            }

            1 -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                if (!includeChildForAccessibility(view)) {
                    // When the child is not included, the node is cut off from its parent: parent id
                    // -1 and no parent view.
                    info.mParentVirtualDescendantId = -1
                    nodeInfo.setParent(null as View?)
                }
            }

            else -> {
                super.onInitializeAccessibilityNodeInfo(view, info)
                // No variant-specific info applies here, so the node only gains the heading flag
                // on top of super's info.
                info.isHeading = true
            }
        }
    }


    override fun performAccessibilityAction(view: View, action: Int, bundle: Bundle?): Boolean {
        when (variant) {
            0 -> {
                // Actions that super handles are never reinterpreted as scrolls.
                if (super.performAccessibilityAction(view, action, bundle)) return true
                val v = view as NestedScrollView
                run {
                    // Leaving the run block falls through to return false.
                    if (!v.isEnabled) return@run
                    var height = v.height
                    val rect = Rect()
                    // The on-screen visible height replaces the layout height only when the view
                    // has no transform.
                    val getGlobalVisibleRect = v.matrix.isIdentity &&
                            v.getGlobalVisibleRect(rect)

                    if (getGlobalVisibleRect) {
                        height = rect.height()
                    }
                    when (action) {
                        AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
                        android.R.id.accessibilityActionScrollDown -> {
                            // Height 800 with 20 padding on each side gives a 760 page. From
                            // scrollY 0 with range 1000 it scrolls by 760; from 900 it is capped
                            // at 1000 and scrolls by 100; at 1000 nothing moves and false is
                            // returned.
                            val pageHeight = height - v.paddingBottom - v.paddingTop
                            val min = Math.min(v.scrollY + pageHeight, scrollRange(v))
                            if (min != v.scrollY) {
                                // The dx of minus scrollX brings any horizontal offset back to 0
                                // while scrolling vertically.
                                v.smoothScrollBy(0 - v.scrollX, min - v.scrollY)
                                return true
                            }
                        }

                        AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
                        android.R.id.accessibilityActionScrollUp -> {
                            val pageHeight = height - v.paddingBottom - v.paddingTop
                            // With scrollY 300 and a 760 page the target clamps to 0, so it
                            // scrolls by minus 300.
                            val max = Math.max(v.scrollY - pageHeight, 0)
                            if (max != v.scrollY) {
                                v.smoothScrollBy(0 - v.scrollX, max - v.scrollY)
                                return true
                            }
                        }
                    }
                }
                // Reached for unknown actions, a disabled view, or a page step that would not
                // move.
                return false
            }

            else -> {
                return super.performAccessibilityAction(view, action, bundle)
            }
        }
    }

    override fun onInitializeAccessibilityEvent(view: View, event: AccessibilityEvent) {
        when (variant) {
            0 -> {
                super.onInitializeAccessibilityEvent(view, event)
                val v = view as NestedScrollView
                event.className = ScrollView::class.java.name
                event.isScrollable = scrollRange(v) > 0
                event.scrollX = v.scrollX
                event.scrollY = v.scrollY
                // Horizontal scrolling has no range here, so the maximum X is simply the current
                // X.
                RecordHelper.setMaxScrollX(event, v.scrollX)
                RecordHelper.setMaxScrollY(event, scrollRange(v))
            }

            else -> {
                super.onInitializeAccessibilityEvent(view, event)
            }
        }
    }

    /** How far the scroll view's content reaches below its visible height; 0 when it fits. */
    private fun scrollRange(v: NestedScrollView): Int {
        // Without a child there is nothing to scroll.
        if (v.childCount == 0) return 0
        val child = v.getChildAt(0)
        // Assumes the child's layout params are FrameLayout params.
        val lp = child.layoutParams as FrameLayout.LayoutParams
        // A child of height 1200 with margins 10 and 10, in a view of height 800 with 20 padding
        // on each side, gives 1220 minus 760, so 460. Shorter content clamps to 0.
        return Math.max(0, child.height + lp.topMargin + lp.bottomMargin - (v.height - v.paddingTop - v.paddingBottom))
    }

    /** A drawer child hidden from accessibility (itself and its descendants) is left out. */
    private fun includeChildForAccessibility(child: View): Boolean {
        val importance = ViewCompat.getImportantForAccessibility(child)
        // The values yes and auto both include the child.
        return importance != ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS &&
            importance != ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
