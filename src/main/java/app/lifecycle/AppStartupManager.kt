/*
 * Measures app startup by recording timestamped lifecycle phases and reporting an event once
 * ACTIVITY_RESUMED completes a run. onStartupPhase, also reached through dispatch, appends each
 * phase to phaseEntries, and the first entry decides the startup type. Tracking begins only after
 * the visibility tracker reports BACKGROUND and stops when a run completes. A phase that breaks
 * phaseOrder discards the pending run, and a finished run becomes a JSON event with per-phase
 * offsets, sent when the capture policy allows it.
 */
package app.lifecycle

import app.capture.CapturePolicy
import app.config.ConfigKey
import app.lifecycle4.AppProcessState
import app.lifecycle4.AppTemperature
import app.lifecycle4.LifecycleEvent
import app.lifecycle4.StartupPhaseTiming
import app.brilaro.Logger2 as DebugLogger
import app.oneagent.RumEventDispatcher
import app.oneagent.RumEventManager
import app.startup.AppModule
import app.telemetry.ServerClock
import app.visibility.AppVisibilityTracker
import com.google.android.gms.internal.icing.k_2
import org.json.JSONObject

class AppStartupManager(
    private val timeProvider: ServerClock,
    private val appStartupLogger: AppModule,
    private val rumEventDispatcher: RumEventDispatcher,
    private val metricsProviders: k_2,
    private val visibilityStatusProvider: AppVisibilityTracker
   ) {                                                       

    /**
     * Timings of the current run in arrival order; emptied when a run completes, is discarded, or
     * would begin with ACTIVITY_RESUMED.
     */
    private val phaseEntries = ArrayList<StartupPhaseTiming>()
    /**
     * A new phase extends a run only if it directly follows the last recorded phase in this list.
     */
    private val phaseOrder = listOf(
        LifecycleEvent.APPLICATION_CREATE,
        LifecycleEvent.ACTIVITY_CREATE,
        LifecycleEvent.ACTIVITY_START,
        LifecycleEvent.ACTIVITY_RESUMED
    )
    /**
     * Set on a BACKGROUND sighting and cleared after a completed run, so each reported startup
     * follows a background sighting.
     */
    private var backgrounded = false

    /**
     * The earliest recorded phase picks the type: APPLICATION_CREATE is COLD, ACTIVITY_CREATE is
     * WARM, ACTIVITY_START is HOT, and ACTIVITY_RESUMED gives none. Needs a non-empty list,
     * because first() throws NoSuchElementException otherwise.
     */
    fun getStartupType(): AppTemperature? {
        return when (phaseEntries.first().phase) {
            LifecycleEvent.APPLICATION_CREATE -> AppTemperature.COLD
            LifecycleEvent.ACTIVITY_CREATE -> AppTemperature.WARM
            LifecycleEvent.ACTIVITY_START -> AppTemperature.HOT
            LifecycleEvent.ACTIVITY_RESUMED -> null
        }
    }

    /** A startup phase as the lifecycle starter hands it on. */
    fun dispatch(startupPhase: LifecycleEvent) = onStartupPhase(startupPhase)

    fun onStartupPhase(startupPhase: LifecycleEvent) {
       
        if (visibilityStatusProvider() == AppProcessState.BACKGROUND) {
            backgrounded = true
        }

        // Phases are only tracked once the app has been seen in the background
        if (!backgrounded) {
            return
        }

        // A phase out of the expected order discards the unfinished startup
        if (phaseEntries.isNotEmpty()) {
            val prevPhaseIndex = phaseOrder.indexOf(phaseEntries.last().phase)
            // Example: the entries are APPLICATION_CREATE and ACTIVITY_CREATE, and then
            // ACTIVITY_RESUMED arrives. ACTIVITY_START was expected, so the COLD run is logged as
            // unfinished and cleared, and the lone resumed entry is then dropped.
            if (prevPhaseIndex != phaseOrder.lastIndex && phaseOrder[prevPhaseIndex + 1] != startupPhase) {
                
                getStartupType()?.let {
                    DebugLogger.log("dtxEventGeneration", "App startup type ${it.name} was not finished")
                }
                phaseEntries.clear()
            }
        }

       
        phaseEntries.add(
            StartupPhaseTiming(
                phase = startupPhase,
                startTime = timeProvider.nowMillis()
            )
        )

        // Nothing is logged or reported when the first recorded phase is ACTIVITY_RESUMED, and
        // that entry is dropped.
        val startupType = getStartupType() ?: run {
            phaseEntries.clear()
            return
        }
        
      
        if (phaseEntries.size == 1) {
            val firstPhase = phaseEntries.first()
            DebugLogger.log(
                "dtxEventGeneration",
                "App startup type ${startupType.name} begin at ${AppModule.formatMillis(firstPhase.startTime)}"
            )
        } else if (phaseEntries.size > 1) {
            val lastEntry = phaseEntries[phaseEntries.lastIndex - 1]
            val currentEntry = phaseEntries.last()
            DebugLogger.log(
                "dtxEventGeneration",
                "App startup type ${startupType.name} phase ${lastEntry.phase.name} [${AppModule.formatMillis(lastEntry.startTime)}] -> [${AppModule.formatMillis(currentEntry.startTime)}]"
            )

          
            if (phaseEntries.last().phase == LifecycleEvent.ACTIVITY_RESUMED) {
                // Stops tracking, so the next run needs a new background sighting. Example: phases
                // at 1000, 1200, 1350 and 1500 ms give a COLD duration of 500 ms.
                backgrounded = false
                val phasesStartTime = phaseEntries.first().startTime
                val phasesEndTime = phaseEntries.last().startTime
                val phasesDuration = (phasesEndTime - phasesStartTime)

                DebugLogger.log(
                    "dtxEventGeneration",
                    "App startup type ${startupType.name} duration: $phasesDuration ms"
                )

                
                val startupEvent = JSONObject()
                startupEvent.put("is_appstart", true)
                startupEvent.put("appstart.type", startupType.value)

                // Each phase except ACTIVITY_RESUMED gets start and end offsets from the run
                // start, and its end is the next phase's start; in the example above,
                // ACTIVITY_CREATE spans 200 to 350.
                phaseEntries.forEachIndexed { i, entry ->
                    val nextEntry = phaseEntries.getOrNull(i + 1)
                    if (nextEntry != null) {
                        val nextPhaseStartTime = nextEntry.startTime
                        if (entry.phase != LifecycleEvent.ACTIVITY_RESUMED) {
                            startupEvent.put("appstart.${entry.phase.value}_start", entry.startTime - phasesStartTime)
                            startupEvent.put("appstart.${entry.phase.value}_end", nextPhaseStartTime - phasesStartTime)
                        }
                    }
                }

                // The resolved GRAIL_EVENTS policy is passed with the event, its start time and
                // its duration.
                val grailEventsEnabled = CapturePolicy.resolve(ConfigKey.GRAIL_EVENTS)
                if (grailEventsEnabled.active) {
                    (rumEventDispatcher as RumEventManager).addEvent(
                        startupEvent,
                        phasesStartTime,
                        phasesDuration,
                        grailEventsEnabled,
                        false,
                        null
                    )
                } else {
                    DebugLogger.log("dtxLifecycle", "startup event cannot be tracked, isGrailEventsCanBeCaptured == false")
                }

                // Cleared whether or not the event was sent, so the next tracked phase starts a
                // new run.
                phaseEntries.clear()
            }
        }
    }
}
