/*
 * Turns touches on views, dialog buttons, dialog list items, spinner selections and clickable-span
 * links into TOUCH interaction events sent through the EventSink payload. Every path first
 * consults DeferredTrigger: a pending ALL gate drops the interaction, and otherwise requestAll is
 * called. Ignore rules and the capture and event-creation switches in HeapConfig then decide
 * whether an event is built. Components come from ViewHierarchyUtil.collectViewNodes, and link
 * clicks replace the first node's text with the span's text. Spinner selections reuse captureTouch
 * after checking a one-shot skip flag on the AdapterView.
 */
package app.capture

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import app.config.HeapConfig
import app.eventsink.EventSink
import app.events2.EventBusBase
import app.binding.TextBindingAdapter
import app.geo.ComponentDescriptor
import app.geo.InputEventType
import app.logging.Logger2
import app.tracking.DeferredTrigger
import app.tracking.GateScope
import app.visibility2.ViewHierarchyUtil
import com.onstar.guardian.R
import crash3.CrashUtils
import io.heap.core.Heap

/**
 * Encapsulates logic for capturing click events for Android SDK.
 */
class ClickCapture : EventBusBase() {
    fun captureTouch(v: View?) {
        if (v == null) return
        // This check comes first, so while the gate is pending nothing else is looked at. When the
        // gate is not pending, requestAll runs before the ignore check.
        if (DeferredTrigger.isPending(GateScope.ALL)) {
            return
        }
        DeferredTrigger.requestAll()
        if (ViewHierarchyUtil.isInteractionIgnored(v)) {
            return
        }
        val captureEvent = if (HeapConfig.instance.captureEnabled) {
            val interactionCanBeCreated =
                HeapConfig.instance.eventCreationEnabled
            val clickEvent = if (interactionCanBeCreated)
                Heap.uncommittedInteractionEvent(sourceInfo = HeapConfig.interactionConfig)
            else null
            clickEvent?.apply {
                timestamp = TextBindingAdapter.currentTime()
                components = ViewHierarchyUtil.collectViewNodes(v, null)
                inputType = InputEventType.TOUCH
            }
        } else null

        captureEvent?.let { (payload as EventSink).send(it) }
    }

    /**
     * @param buttonId A negative value is a dialog button constant, any other value is a list item position.
     */
    fun captureDialogClick(di: DialogInterface?, buttonId: Int) {
        if (di == null) return
        if (DeferredTrigger.isPending(GateScope.ALL)) {
            return
        }
        // requestAll runs even when capture turns out to be disabled just below.
        DeferredTrigger.requestAll()
        // Do not even create the event if captures are disabled
        if (!HeapConfig.instance.captureEnabled) {
            return
        }
        val interactionComponents: List<ComponentDescriptor>?
        if (buttonId < 0) {
            // A negative ID names one of the dialog's buttons; other dialogs are asked by reflection.
            var v: View? = if (di is AlertDialog) {
                // Negative ids match the DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL constants (-1, -2, -3), which AlertDialog.getButton takes
                // directly.
                di.getButton(buttonId)
            } else {
                // For other dialogs, when CrashUtils.asAlertDialog yields an object, its
                // getButton(int) method is looked up by name and invoked. A result that is not a
                // View becomes null.
                val alertDialog = CrashUtils.asAlertDialog(di)

                alertDialog?.let {
                    val dialogClass = it.javaClass
                    val getButtonMethod = dialogClass.getMethod("getButton", Int::class.javaPrimitiveType)
                    getButtonMethod.invoke(it, buttonId) as? View
                }
            }

            // A missing button, or one marked ignored, leaves no components, and the capture ends
            // below.
            if (v == null || ViewHierarchyUtil.isInteractionIgnored(v)) {
                v = null
            }

            interactionComponents = v?.let { ViewHierarchyUtil.collectViewNodes(it, null) }
        } else {
            val listView: ListView? = when (di) {
                is AlertDialog -> di.listView
                else -> {
                    val alertDialog = CrashUtils.asAlertDialog(di)
                    alertDialog?.let {
                        val dialogClass = it.javaClass
                        val getListViewMethod = dialogClass.getMethod("getListView")
                        getListViewMethod.invoke(it) as? ListView
                    }
                }
            }

            // getView is called with a null convertView, so the adapter builds a view for that
            // position. A position that makes the adapter throw is logged and treated as no view.
            var v = try {
                listView?.adapter?.getView(buttonId, null, listView)
            } catch (e: Throwable) {
                Logger2.trace("Value of position ($buttonId) does not correspond to a valid list item" +
                    " position. Event will not be captured.", HeapConfig.interactionConfig.tag, e)
                null
            }

            // The item view and its ListView must both be present and not ignored. The ListView is
            // then passed to collectViewNodes together with the item view.
            if (v == null || listView == null ||
                ViewHierarchyUtil.isInteractionIgnored(v) || ViewHierarchyUtil.isInteractionIgnored(listView)
            ) {
                v = null
            }

            interactionComponents = v?.let { ViewHierarchyUtil.collectViewNodes(it, listView) }
        }

        // A failure on either branch ends the capture here, before any event is created.
        if (interactionComponents == null) {
            Logger2.debug("No valid view found for interaction event in dialog ($di)" +
                " for button ID ($buttonId). Event will not be captured.")

            return
        }

        val interactionEvent = if (HeapConfig.instance.eventCreationEnabled)
            Heap.uncommittedInteractionEvent(sourceInfo = HeapConfig.interactionConfig)
        else null

        interactionEvent?.apply {
            timestamp = TextBindingAdapter.currentTime()
            components = interactionComponents
            inputType = InputEventType.TOUCH
        }

        interactionEvent?.let { (payload as EventSink).send(it) }
    }

    fun captureSpinnerSelection(parent: AdapterView<*>?, view: View?) {
        // A selection flagged to be ignored only clears the flag and is not captured.
        val control = parent?.getTag(R.id.heapSpinnerSelectionIgnoreInit) as? Boolean == true

        if (control) {
            parent?.setTag(R.id.heapSpinnerSelectionIgnoreInit, false)
        } else {
            captureTouch(view)
        }
    }

    fun captureLinkClick(span: ClickableSpan?, v: View?) {
        if (v == null || span == null) return

        if (DeferredTrigger.isPending(GateScope.ALL)) {
            return
        } else {
            DeferredTrigger.requestAll()
        }
        // Do not capture event if View or parent Layout is marked as ignored
        if (v.tag == "heapIgnoreInteractions" || (v.getTag(R.id.heapIgnoreInteractions) as? Boolean == true)) {
            return
        }
        val parent = v.parent
        if (parent is ViewGroup && ViewHierarchyUtil.isInteractionIgnored(parent)) {
            return
        }

        if (!HeapConfig.instance.captureEnabled) {
            return
        }

        // Find corresponding click text for ClickableSpan
        var spanText: String? = null
        val spanTextView = v as? TextView
        spanTextView?.let {
            val text = it.text

            if (text != null) {
                val spanned = text as? Spanned

                if (spanned != null) {
                    // getSpanStart and getSpanEnd return -1 for a span not attached to this text,
                    // which makes subSequence throw and leaves spanText null. Example: in "Read
                    // terms here", a span at 5..10 gives "terms".
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)

                    spanText = try {
                        text.subSequence(start, end).toString()
                    } catch (e: IndexOutOfBoundsException) {
                        null
                    }
                } else {
                    Logger2.debug("CharSequence $text is not an instance of android.text.Spanned")
                }
            } else {
                Logger2.debug("Found null text in TextView when capturing link click.")
            }
        }

        val interactionEvent = if (HeapConfig.instance.eventCreationEnabled)
            Heap.uncommittedInteractionEvent(sourceInfo = HeapConfig.interactionConfig)
        else null

        interactionEvent?.apply {
            timestamp = TextBindingAdapter.currentTime()
            val viewNodes = ViewHierarchyUtil.collectViewNodes(v, null)
            // Only the first collected node gets the span text, and only when the list is
            // non-empty and the text was found. The other nodes stay as collected.
            if (viewNodes.isNotEmpty()) {
                spanText?.let { viewNodes[0] = viewNodes[0].copy(text = it) }
            }
            components = viewNodes
            inputType = InputEventType.TOUCH
        }

        interactionEvent?.let { (payload as EventSink).send(it) }
    }
}
