/*
 * Pairs the start and end of a seek bar drag into one CHANGE interaction event. recordSeekBarStart
 * stores the bar's progress in lastProgress unless the bar or its parent is ignored.
 * captureSeekBarEnd sends an event only for bars with a stored entry, and removes that entry
 * first.
 */
package app.capture

import android.view.ViewGroup
import android.widget.SeekBar
import app.config.HeapConfig
import app.eventsink.EventSink
import app.events2.EventBusBase
import app.binding.TextBindingAdapter
import app.geo.InputEventType
import app.tracking.DeferredTrigger
import app.tracking.GateScope
import app.visibility2.ViewHierarchyUtil
import com.onstar.guardian.R
import io.heap.core.Heap
import java.util.Collections
import java.util.WeakHashMap

/**
 * Encapsulates logic for capturing seek bar events for Android SDK.
 */
class SeekBarCapture : EventBusBase() {
    private val modifiedSeekBars = Collections.newSetFromMap(WeakHashMap<SeekBar, Boolean>())
    /**
     * Weak keys let bars that are no longer referenced drop out. captureSeekBarEnd only checks
     * that a key is present, not its stored value.
     */
    val lastProgress = WeakHashMap<SeekBar, Int>()

    fun captureSeekBarEnd(ts: SeekBar?) {
        // Only seek bars whose start was recorded are captured
        if (ts == null || !lastProgress.containsKey(ts)) return
        // The entry is removed before the gate and config checks, so each recorded start yields at
        // most one end capture.
        lastProgress.remove(ts)

        if (DeferredTrigger.isPending(GateScope.ALL)) {
            return
        } else {
            DeferredTrigger.requestAll()
        }

        if (!HeapConfig.instance.captureEnabled) {
            return
        }

        val captureEvent = if (HeapConfig.instance.eventCreationEnabled)
            Heap.uncommittedInteractionEvent(sourceInfo = HeapConfig.interactionConfig)
        else null

        captureEvent?.apply {
            timestamp = TextBindingAdapter.currentTime()
            components = ViewHierarchyUtil.collectViewNodes(ts, null)
            inputType = InputEventType.CHANGE
        }

        captureEvent?.let { (payload as EventSink).send(it) }
    }

    fun recordSeekBarStart(sb: SeekBar?) {
        if (sb == null) return
        // Check using both techniques for ignoring Views
        if (sb.tag == "heapIgnoreInteractions" || sb.getTag(R.id.heapIgnoreInteractions) as? Boolean == true) return

        val parent = sb.parent
        // A parent that is not a ViewGroup, such as the null parent of a detached bar, does not
        // block recording.
        if (parent !is ViewGroup || !ViewHierarchyUtil.isInteractionIgnored(parent)) {
            lastProgress[sb] = sb.progress
        }
    }
}
