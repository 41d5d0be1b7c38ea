/*
 * Runs one of five jobs chosen by kind, and each job casts target to its own type. The jobs are: a
 * periodic batch upload that re-posts itself, a comparison of fragment sets that emits a
 * transition event, loading a class-name map from a bundled resource, clearing a transition
 * tracker's pending state, and resetting a session id. PeriodicDispatcher creates the kind-0
 * instance, then posts it and later removes it on its Handler. Each branch casts target before
 * doing any work, so a target that does not match its kind fails with ClassCastException.
 */
package app.tracking2;

import android.util.Log;

import app.adapters.DynamicTaskHandler;
import app.batch.EventBatchResult;
import app.service.ServiceHub;
import app.state3.EventEnvelope;

import com.heapanalytics.android.core.HeapException;
import com.heapanalytics.android.core.d_2;
import com.heapanalytics.android.core.f_2;
import com.heapanalytics.android.core.g_2;
import com.heapanalytics.android.core.l_2;
import com.heapanalytics.android.internal.EventProtos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class DispatchTask implements Runnable {
    /**
     * The object the selected branch casts and works on; its type must match kind.
     */
    public final Object target;
    /**
     * Selects the branch in run: 0 to 3 each pick a job, and any other value resets a
     * SessionTracker.
     */
    public final int kind;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PeriodicDispatcher _this = (PeriodicDispatcher) target;
                EventBatchResult eventBatchResult;
                try {
                    // A load failure logs and returns before the re-post step, so this run
                    // schedules no further tick.
                    eventBatchResult = _this.batcher.loadBatch();
                } catch (HeapException e) {
                    Log.e("HeapHandlerNetDispatch", "Error reading events: " + e);
                    return;
                }
                // The result's batch is cast to MessageBatch, so loadBatch must return a result
                // holding that type.
                EventProtos.MessageBatch eventMessageBatch = (EventProtos.MessageBatch) eventBatchResult.batch;
                // An upload is made only when the batch holds events.
                if (eventMessageBatch.getEventsCount() > 0) {
                    // The upload request is built from the batch plus a DynamicTaskHandler that
                    // holds this task and the loaded result.
                    l_2 send = new l_2(eventMessageBatch,
                            new DynamicTaskHandler(this, eventBatchResult, 13), null);
                    _this.eventSink.upload(send);
                }
                // Re-posting this same instance keeps it the one PeriodicDispatcher.shutdown
                // removes from the Handler, and once running is false the loop ends after this
                // tick. delayMillis is read on each pass, so a change takes effect on the next
                // tick.
                if ((_this).running.get()) {
                    _this.handler.postDelayed(this, _this.delayMillis);
                    return;
                }
                return;
            case 1:
                UserTracker $this$capturePossibleFragmentTransitionCompletion = (UserTracker)target;
                try {
                    // unmodifiableSet gives a read-only view of the tracker's live set, not a
                    // copy. Set membership uses FragmentState.equals, which compares the
                    // underlying fragment objects.
                    Set<FragmentState> capturedFragments = Collections.unmodifiableSet((Set) ((FragmentInfoTracker) $this$capturePossibleFragmentTransitionCompletion.name).fragmentInfos);
                    // This compares the current fragments with the previous snapshot held in
                    // extra. For example, a previous set of {A, B} and a current set of
                    // {B, C} give appeared {C} and disappeared {A}.
                    Set<FragmentState> appeared = new HashSet<>(capturedFragments);
                    appeared.removeAll((Set) ($this$capturePossibleFragmentTransitionCompletion).extra);
                    Set<FragmentState> disappeared = new HashSet<>((Set) ($this$capturePossibleFragmentTransitionCompletion).extra);
                    disappeared.removeAll(capturedFragments);
                    // Both differences are built from copies before extra is cleared, so replacing
                    // the snapshot below does not empty them. When nothing changed, nothing is
                    // emitted and the snapshot stays as it is.
                    if (!appeared.isEmpty() || !disappeared.isEmpty()) {
                        ((Set) ($this$capturePossibleFragmentTransitionCompletion).extra).clear();
                        ((Set) ($this$capturePossibleFragmentTransitionCompletion).extra).addAll(capturedFragments);
                        // The event carries the appeared and disappeared sets as its payload and
                        // is handed to g_2.i.
                        EventEnvelope fragmentTransitionCompleted = EventEnvelope.of(f_2.FRAGMENT_TRANSITION_COMPLETED);
                        fragmentTransitionCompleted.payload = new GetEntitlementsContinuation(appeared, disappeared);
                        g_2.i(fragmentTransitionCompleted);
                    }
                    return;
                } catch (ThreadDeath e) {
                    throw e;
                } catch (Throwable t) {
                    d_2.a(t);
                    return;
                }
            case 2:
                ServiceHub _this1 = (ServiceHub)target;
                // A missing resource logs a warning and returns, leaving the map as it was.
                InputStream mappingFile = DispatchTask.class.getResourceAsStream("/com/heapanalytics/android/internal/heap_class_mappings.txt");
                if (mappingFile == null) {
                    Log.w("HeapDeobfuscatingPersist", "Class mapping file not found. Obfuscated Java classes will not be deobfuscated.");
                    return;
                }
                // Each non-empty line loses its last character and maps the name right of "->" to the name left of it.
                try (InputStreamReader inputStreamReader = new InputStreamReader(mappingFile);
                     BufferedReader reader = new BufferedReader(inputStreamReader)) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.length() > 0) {
                            // For example, "com.example.Foo -> a:" drops the final colon and
                            // splits into "com.example.Foo " and " a"; after trimming, key "a" is
                            // stored with value "com.example.Foo".
                            String[] classMappings = line.substring(0, line.length() - 1).split("->");
                            String originalClass = classMappings[0].trim();
                            String obfuscatedClass = classMappings[1].trim();
                            ((Map) (_this1).quaternary).put(obfuscatedClass, originalClass);
                        }
                    }
                } catch (IOException e) {
                    // On a read error the map keeps the entries read so far, and the ServiceHub's
                    // secondary executor is shut down.
                    Log.e("HeapDeobfuscatingPersist", "error generating class map: ", e);
                    ((ExecutorService) (_this1).secondary).shutdown();
                }
                return;
            case 3:
                TransitionTracker $this$flushAllEvents = (TransitionTracker)target;
                // While a transition is in progress nothing is cleared, so the pending flush and
                // the collected types and views stay for later.
                if (!$this$flushAllEvents.transitioning) {
                    $this$flushAllEvents.pendingFlush = false;
                    $this$flushAllEvents.eventTypes.clear();
                    $this$flushAllEvents.trackedViews.clear();
                    return;
                }
                return;
            // Every kind other than 0 to 3 lands here and sets the session id to -1.
            default:
                ((SessionTracker) target).sessionId = -1L;
        }
    }
}
