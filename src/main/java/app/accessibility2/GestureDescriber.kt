/*
 * Turns the view that received a gesture into readable descriptions and gesture events.
 * describeOrigin sorts the view into a kind by fixed-order type checks, picks a label for that
 * kind, stores it in a DescriptionBuilder together with a focus-state snapshot, and returns a
 * Future. The Future comes from CommonUtils.describe, from describeDrawable, or, for tab layouts,
 * is a PendingResult2 handed to a tab-selected listener. createEvent builds a GestureEvent whose
 * message names the gesture, the view and the activity. The view is held weakly, so each public
 * method throws IllegalArgumentException once it has been collected.
 */
package app.accessibility2

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.SwitchCompat

import app.core3.ConfigBuilder
import app.executor.PendingResult2
import app.brilaro.Logger2
import app.widget.CommonUtils
import com.gm.guardian.util.ActivityInjector
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.tabs.TabLayout
import factories.FocusStateManager
import steps.GestureEvent
import steps.ViewInfo
import java.lang.ref.WeakReference
import java.util.concurrent.Future
import repro.DescriberFactory
import repro.DescriptionBuilder
import repro.TabDescriber
import jp.MultiServiceAdapter
import view.inspect.ViewHelper

abstract class GestureDescriber(
    originView: View,
    val nextGenTransformer: MultiServiceAdapter
) {

    /**
     * The weak reference lets the view be collected while this object lives, which is why every
     * method re-reads it and throws on null.
     */
    val originViewRef: WeakReference<View> = WeakReference(originView)

    fun describeOrigin(): Future<*> {
        val node: View = originViewRef.get() ?: throw IllegalArgumentException("Origin View is null")
        val describerFactory: DescriberFactory = DescriberFactory.lazyInstance.value
        val info = DescriptionBuilder()
        // The snapshot is taken before any branch, so every returned description carries the focus
        // state as it was at this call.
        info.context = FocusStateManager.current().state.snapshot()

        // Branches run in order and the first match returns. SDK views skip the first five
        // branches but can still reach the CompoundButton, SeekBar and ViewGroup checks. Switches,
        // checkboxes and radio buttons are left out here so that they reach the switch branch.
        if (!ViewHelper.isSdkView(node) && node is Button &&
            node !is Switch &&
            node !is SwitchCompat &&
            node !is ToggleButton &&
            node !is CheckBox &&
            node !is RadioButton
        ) {
            // Private views keep this generic label and never expose their text or drawable.
            var label = "a button"
            if (!ActivityInjector.isPrivateView(node)) {
                if (CommonUtils.hasText(node)) {
                    label = String.format("the button \"%s\"", node.text)
                } else {
                    // A drawable description takes priority over the content description, which is
                    // only read when there is no compound drawable or describeDrawable returned
                    // null.
                    val drawable = node.compoundDrawables.filterNotNull().firstOrNull()
                    val drawableFuture: Future<*>? =
                        if (drawable != null) describerFactory.describeDrawable(info, node, drawable) else null
                    if (drawableFuture != null) {
                        return drawableFuture
                    }
                    if (CommonUtils.hasContentDescription(node)) {
                        label = String.format("the button \"%s\"", node.contentDescription)
                    }
                }
            }
            info.text = label
            return CommonUtils.describe(info)
        }

        if (!ViewHelper.isSdkView(node) && node is TextView &&
            node !is Button && node !is EditText && node !is ActionMenuItemView
        ) {
            // Text beats content description, and either one is cut to 500 characters before
            // quoting.
            var label = "a label"
            if (!ActivityInjector.isPrivateView(node)) {
                if (CommonUtils.hasText(node)) {
                    label = String.format(
                        "the label \"%s\"",
                        ActivityInjector.trimString(500, node.text.toString())
                    )
                } else if (CommonUtils.hasContentDescription(node)) {
                    label = String.format(
                        "the label \"%s\"",
                        ActivityInjector.trimString(500, node.contentDescription.toString())
                    )
                }
            }
            info.text = label
            return CommonUtils.describe(info)
        }

        // No label is ready at this point; the returned PendingResult2 is shared with a
        // TabDescriber that is registered as a tab-selected listener.
        if (!ViewHelper.isSdkView(node) && node is TabLayout) {
            val pendingResult = PendingResult2()
            node.addOnTabSelectedListener(TabDescriber(node, pendingResult, info, describerFactory))
            return pendingResult
        }

        var isNavigationItem = false
        if (!ViewHelper.isSdkView(node)) {
            // The type check itself may fail when the menu item class is not accessible
            try {
                isNavigationItem = node is NavigationMenuItemView
            } catch (e: IllegalAccessError) {
                Logger2.error("IBG-Core", e.message ?: "IllegalAccessException for NavigationMenuItemView", e)
            }
        }
        if (isNavigationItem) {
            // If itemData is null, label stays null and the description is built with null text
            // rather than a default.
            val itemData = (node as? NavigationMenuItemView)?.itemData
            var label: String? = null
            if (itemData != null) {
                if (!TextUtils.isEmpty(itemData.title)) {
                    label = String.format("the button \"%s\"", itemData.title)
                } else {
                    // The title is used even for private views, while the icon is only described
                    // for non-private ones.
                    if (itemData.icon != null && !ActivityInjector.isPrivateView(node)) {
                        return describerFactory.describeDrawable(info, node, itemData.icon)
                    }
                    label = if (!TextUtils.isEmpty(itemData.contentDescription)) {
                        String.format("the button \"%s\"", itemData.contentDescription)
                    } else {
                        "a button"
                    }
                }
            }
            info.text = label
            return CommonUtils.describe(info)
        }

        if (!ViewHelper.isSdkView(node) && node is ImageButton) {
            var label = "a button"
            if (!ActivityInjector.isPrivateView(node)) {
                // Unlike plain buttons, the content description is preferred here and the drawable
                // is only a fallback.
                if (CommonUtils.hasContentDescription(node)) {
                    label = String.format("the button \"%s\"", node.contentDescription)
                } else if (node.drawable != null) {
                    return describerFactory.describeDrawable(info, node, node.drawable)
                }
            }
            info.text = label
            return CommonUtils.describe(info)
        }

        if (!ViewHelper.isSdkView(node) && node is ImageView && node !is ImageButton) {
            info.text = if (!ActivityInjector.isPrivateView(node) && CommonUtils.hasContentDescription(node)) {
                String.format("the image \"%s\"", node.contentDescription)
            } else {
                "an image"
            }
            return CommonUtils.describe(info)
        }

        // There is no privacy check in this branch, so text or content description is always used
        // when present.
        if (node is CompoundButton) {
            info.text = if (CommonUtils.hasText(node)) {
                String.format("the switch \"%s\"", node.text)
            } else if (CommonUtils.hasContentDescription(node)) {
                String.format("the switch \"%s\"", node.contentDescription)
            } else {
                "a switch"
            }
            return CommonUtils.describe(info)
        }

        if (node is SeekBar) {
            // For example, content description "Volume" with progress 40 gives: the slider
            // "Volume" to 40.
            info.text = if (CommonUtils.hasContentDescription(node)) {
                String.format("the slider \"%s\" to %d", node.contentDescription, node.progress)
            } else {
                String.format("a slider to %d", node.progress)
            }
            return CommonUtils.describe(info)
        }

        // Child texts are joined with " - " into a label capped at 500 characters. If
        // ConfigBuilder gives no label, the text stays null.
        if (node is ViewGroup) {
            val groupConfig = ConfigBuilder(node)
            val label: StringBuilder? = groupConfig.label
            var text: String? = null
            if (label != null) {
                for (child in groupConfig.children) {
                    val childText = child.text
                    val hasPrevious = label.length > 0
                    val length = label.length
                    // Leave room for the " - " separator when appending after existing text
                    var remaining = 500 - length
                    if (hasPrevious) {
                        // For example, with 495 characters already present, remaining is 2: the
                        // separator and 2 characters are added, which reaches 500. At 497 or more,
                        // remaining is 0 or less and the loop stops.
                        remaining = 497 - length
                    }
                    if (remaining <= 0) {
                        break
                    }
                    val trimmed = ActivityInjector.trimString(remaining, childText)
                    if (hasPrevious) {
                        label.append(" - ")
                    }
                    label.append(trimmed)
                }
                // A blank label leaves text null instead of formatting an empty label into
                // groupConfig.format.
                if (!label.isBlank()) {
                    text = String.format(groupConfig.format, label)
                }
            }
            info.text = text
            return CommonUtils.describe(info)
        }

        // Any other view is described with only the context set.
        return CommonUtils.describe(info)
    }

    fun createEvent(holder: Activity, gesture: String): GestureEvent {
        val originView: View = originViewRef.get()
            ?: throw IllegalArgumentException("Origin View is null")

        val gestureEvent: GestureEvent = GestureEvent()
        val text: CharSequence? = (originView as? TextView)?.getText()
        // Only text whose runtime type is String passes; a Spanned or other CharSequence yields
        // null text. When trimString returns fewer characters than the original, "..." is
        // appended; for example, 20 characters become 15 followed by "...".
        val str: String? = text as? String
        val safeText: String? = if (str != null) {
            val trimmedText: String = ActivityInjector.trimString(15, str)
            val labelClause: StringBuilder = StringBuilder().append(trimmedText)
            val suffix: String = if (trimmedText.length < str.length) "..." else ""
            labelClause.append(suffix).toString()
        } else {
            null
        }

        gestureEvent.timestamp = System.currentTimeMillis()
        gestureEvent.setAction(gesture)

        val className: String = getOriginClassName()
        // An id of -1 (no id) gives null, and a failed resource lookup is swallowed by
        // runCatching, so viewId falls back to null.
        val viewId: String? = runCatching {
            val id: Int? = originView.getId().takeIf { it != -1 }
            id?.let {
                val safeId: Int = id
                val resources: android.content.res.Resources = holder.getResources()
                    ?: throw IllegalArgumentException("Required value was null.")
                resources.getResourceEntryName(safeId)
            }
        }.getOrDefault(null as String?)

        val page: String = holder.javaClass.getName()
        val description: StringBuilder = StringBuilder()

        // Gesture names outside these cases leave the description empty, so the event message is
        // an empty string.
        when (gesture) {
            "TAP", "DOUBLE_TAP", "LONG_PRESS", "SWIPE", "SCROLL" -> {
                val action: String = when (gesture) {
                    "TAP" -> "Tap"
                    "DOUBLE_TAP" -> "Double tap"
                    "LONG_PRESS" -> "Long press"
                    "SWIPE" -> "Swipe"
                    "SCROLL" -> "Scroll"
                    "PINCH" -> "Pinch"
                    else -> ""
                }

                description.append(action)
                description.append(" in ")

                // The view is named by its short text if there is any, otherwise by its resource
                // entry name, otherwise by its class alone. For example, a tap on the button text
                // "Submit" gives: Tap in "Submit" of type "android.widget.Button" in "<activity
                // class>".
                if (!safeText.isNullOrEmpty()) {
                    description.append("\"").append(safeText).append("\" of type \"").append(className).append("\"")
                } else if ((viewId != null)) {
                    description.append("\"").append(viewId).append("\" of type \"").append(className).append("\"")
                } else {
                    description.append("\"").append(className).append("\"")
                }

                description.append(" in \"").append(page).append("\"")
            }
            "PINCH" -> description.append("Pinch in ").append(page)
            "SHAKE" -> description.append("The user shook the phone in ").append(page)
        }

        gestureEvent.message = description.toString()
        // The view info reuses the trimmed text and the same class names as the message, so the
        // two stay consistent.
        gestureEvent.viewInfo = ViewInfo(gestureEvent.targetId, safeText, getOriginClassName(), holder.javaClass.getName())

        return gestureEvent
    }

    /**
     * Returns the fully qualified runtime class, so an app subclass reports its own name rather
     * than the widget it extends.
     */
    fun getOriginClassName(): String {
        val originView: View = originViewRef.get()
            ?: throw IllegalArgumentException("Origin View is null")
        return originView.javaClass.getName()
    }
}
