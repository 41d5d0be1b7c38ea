package app.capture

import android.widget.EditText
import android.widget.TextView
import app.config.HeapConfig
import app.eventsink.EventSink
import app.events2.EventBusBase
import app.binding.TextBindingAdapter
import app.geo.InputEventType
import app.tracking.DeferredTrigger
import app.tracking.GateScope
import app.visibility2.ViewHierarchyUtil
import io.heap.core.Heap
import ui.textcapture.TextChangeDebouncer
import java.util.Collections
import java.util.WeakHashMap

/**
 * Encapsulates logic for capturing text change events for Android SDK.
 */
class TextChangeCapture : EventBusBase() {
    // EditTexts that have had watchers attached.
    val watchedEditTexts = Collections.newSetFromMap(WeakHashMap<TextView, Boolean>())

    fun captureTextChange(textView: TextView) {
        // The first change requests the trigger; changes while it is pending are dropped.
        if (DeferredTrigger.isPending(GateScope.ALL)) {
            return
        }
        DeferredTrigger.requestAll()
        if (ViewHierarchyUtil.isInteractionIgnored(textView)) {
            return
        }
        val captureEvent = if (HeapConfig.instance.captureEnabled) {
            val interactionCanBeCreated =
                HeapConfig.instance.eventCreationEnabled
            val textCapture = if (interactionCanBeCreated)
                Heap.uncommittedInteractionEvent(sourceInfo = HeapConfig.interactionConfig)
            else null
            textCapture?.apply {
                timestamp = TextBindingAdapter.currentTime()
                components = ViewHierarchyUtil.collectViewNodes(textView, null)
                inputType = InputEventType.CHANGE
            }
        } else null

        captureEvent?.let { (payload as EventSink).send(it) }
    }

    /** The debounced change as the text callback hands it on. */
    fun captureText(textView: TextView) = captureTextChange(textView)

    /**
     * Attaches a text watcher to an EditText, only once per EditText (tracked in [watchedEditTexts]).
     */
    fun watchEditText(tv: TextView?) {
        // Only an EditText gets a watcher; null and plain TextViews are ignored.
        if (tv !is EditText) return

        // One watcher per view, since a second debouncer would report each edit twice. The set
        // holds views weakly and does not keep them alive.
        if (!watchedEditTexts.contains(tv)) {
            watchedEditTexts.add(tv)
            tv.addTextChangedListener(TextChangeDebouncer(tv, this))
        }
    }
}
