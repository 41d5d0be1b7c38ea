/*
 * Collects gesture steps in a synchronized list. Once the list holds 100 entries, the oldest is
 * dropped before each add. Reading, trimming and adding each catch their own failures, which are
 * reported and logged instead of thrown, so a failed trim still lets the new step be added.
 */
package app.lifecycle6

import app.diagnostics2.InstabugUtils as MessageFormatter
import app.dispatch2.StepListener
import app.brilaro.Logger2
import app.limit.LimitApplier
import app.report2.ErrorReporter
import steps.GestureEvent
import java.util.Collections

internal class UserStepsStore : StepListener<GestureEvent> {

    private val steps: MutableList<GestureEvent> =
        Collections.synchronizedList(ArrayList(100))
    private val limitConfig: LimitApplier? = null

    /**
     * Returns a copy of the steps, or an empty list if copying fails.
     */
    fun getSteps(): List<GestureEvent> = runCatching { steps.toList() }.getOrElse {
        val msg = MessageFormatter.concatMessage("Error while getting user steps: ", it)
        ErrorReporter.report(0, msg, it)
        Logger2.logError("IBG-Core", msg, it)
        listOf()
    }

    override fun invoke(log: GestureEvent) {

        runCatching {
            // limitConfig is null, so the cap is 100. Example: with 100 steps stored, the oldest
            // is removed and after the add the list again holds 100.
            if (steps.size >= (limitConfig?.applyLimit(100)?.toInt()
                    ?: 100)
            ) steps.removeAt(0)
        }.getOrElse {
            val msg = MessageFormatter.concatMessage("Error while removing step from user steps", it)
            ErrorReporter.report(0, msg, it)
            Logger2.logError("IBG-Core", msg, it)
        }

        runCatching {
            with(steps) {
                add(log)
            }
        }.getOrElse {
            val msg = MessageFormatter.concatMessage("Error while adding step to user steps", it)
            ErrorReporter.report(0, msg, it)
            Logger2.logError("IBG-Core", msg, it)
        }

    }

}
