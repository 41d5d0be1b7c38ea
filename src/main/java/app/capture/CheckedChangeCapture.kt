/*
 * Separates programmatic check-state changes from user ones for compound buttons and radio groups,
 * and turns user changes into CHANGE interaction events. The static mark methods run before a
 * change is applied. When the view or its group has a listener-set tag, they set a
 * programmatic-event tag on the CompoundButton or, for a radio button, on its parent RadioGroup.
 * captureCheckedChange runs from the checked-change callback and consumes the button's tag. It
 * then either hands the view to DeferredTrigger's programmatic flush, or passes the shared
 * DeferredTrigger gate and sends an event through the EventSink payload.
 */
package app.capture

import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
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

/**
 * Encapsulates logic for capturing checked change events for Android SDK.
 */
class CheckedChangeCapture : EventBusBase() {
    companion object {
        @JvmStatic
        fun markProgrammaticClick(v: CompoundButton?) {
            if (v == null) return
            // Clicking a radio button that is already checked leaves it checked, so nothing is
            // marked. Any other compound button is marked without a state check.
            if (v is RadioButton) {
                if (v.isChecked) return
                val rg = v.parent
                if (rg !is RadioGroup) return

                // The listener-set tag must be exactly true; a missing or non-Boolean tag counts
                // as false and nothing is marked.
                val isListenerSet = rg.getTag(R.id.heapRadioGroupIsListenerSet) as? Boolean == true
                if (isListenerSet) {
                    rg.setTag(R.id.heapRadioGroupIsProgrammaticEvent, true)
                }
            } else {
                val isListenerSet = v.getTag(R.id.heapCompoundButtonIsListenerSet) as? Boolean == true
                if (isListenerSet) {
                    v.setTag(R.id.heapCompoundButtonIsProgrammaticEvent, true)
                }
            }
        }

        // Includes CheckBox, Switch, ToggleButton, and also RadioButton's firing calls to its RadioGroup's listener
        @JvmStatic
        fun markProgrammaticCheck(v: CompoundButton?, checked: Boolean) {
            if (v == null) return
            // Radio buttons mark their RadioGroup only when their state changes; the flag
            // lives on the group, not the button.
            if (v is RadioButton) {
                // Example: checking an unchecked button (isChecked false, checked true) marks the
                // group, while calling with true on a button already checked is skipped.
                if (v.isChecked == checked) return
                val rg = v.parent
                if (rg !is RadioGroup) return

                val isListenerSet = rg.getTag(R.id.heapRadioGroupIsListenerSet) as? Boolean == true
                if (isListenerSet) {
                    rg.setTag(R.id.heapRadioGroupIsProgrammaticEvent, true)
                }
            } else if (v.isChecked != checked) {
                val isListenerSet = v.getTag(R.id.heapCompoundButtonIsListenerSet) as? Boolean == true
                if (isListenerSet) {
                    v.setTag(R.id.heapCompoundButtonIsProgrammaticEvent, true)
                }
            }
        }

        @JvmStatic
        fun markProgrammaticRadioCheck(rg: RadioGroup?, checkedId: Int) {
            if (rg == null) return

            // Only an id different from the current selection marks the group; e.g. checkedId 5
            // while button 5 is already checked is skipped.
            if (checkedId != rg.checkedRadioButtonId) {
                val isListenerSet = rg.getTag(R.id.heapRadioGroupIsListenerSet) as? Boolean == true
                if (isListenerSet) {
                    rg.setTag(R.id.heapRadioGroupIsProgrammaticEvent, true)
                }
            }
        }

        @JvmStatic
        fun markProgrammaticRadioClear(rg: RadioGroup?) {
            if (rg == null) return

            // checkedRadioButtonId is -1 when nothing is checked, so clearing an empty group marks
            // nothing.
            if (-1 != rg.checkedRadioButtonId) {
                val isListenerSet = rg.getTag(R.id.heapRadioGroupIsListenerSet) as? Boolean == true
                if (isListenerSet) {
                    rg.setTag(R.id.heapRadioGroupIsProgrammaticEvent, true)
                }
            }
        }
    }

    fun captureCheckedChange(v: CompoundButton?) {
        // Radio buttons are left out here because their programmatic flag is kept on the
        // RadioGroup, not on the button.
        if (v == null || v is RadioButton) return

        val programmaticEventTag = v.getTag(R.id.heapCompoundButtonIsProgrammaticEvent) as? Boolean
        // The tag is reset before it is acted on, so one mark covers only this callback and the
        // next change is judged afresh.
        v.setTag(R.id.heapCompoundButtonIsProgrammaticEvent, false)
        if (programmaticEventTag == true) {
            // The change was made programmatically: remember the view and post the flush first in the queue
            DeferredTrigger.programmaticViews[v] = true
            DeferredTrigger.handler.postAtFrontOfQueue(DeferredTrigger.flushRunnable)
            return
        }

        // A pending gate, or a view already recorded as programmatic, suppresses the event.
        // Otherwise requestAll runs before the ignore check, so an ignored view still takes the
        // gate.
        if (DeferredTrigger.isPending(GateScope.ALL) || DeferredTrigger.programmaticViews[v] == true) {
            return
        }
        DeferredTrigger.requestAll()

        if (ViewHierarchyUtil.isInteractionIgnored(v)) {
            return
        }

        // An event is built only when both capture and event creation are enabled; if either is
        // off the result is null and nothing is sent.
        val captureEvent = if (HeapConfig.instance.captureEnabled) {
            val changeEvent = if (HeapConfig.instance.eventCreationEnabled)
                Heap.uncommittedInteractionEvent(sourceInfo = HeapConfig.interactionConfig)
            else null

            changeEvent?.apply {
                timestamp = TextBindingAdapter.currentTime()
                components = ViewHierarchyUtil.collectViewNodes(v, null)
                inputType = InputEventType.CHANGE
            }
        } else null

        // Only send on non-null events
        captureEvent?.let { (payload as EventSink).send(it) }
    }
}
