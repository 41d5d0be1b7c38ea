/*
 * Asks the trial view model to refresh eligibility from a suspend context.
 */
package app.trial

import com.gm.guardian.ui.trial.TrialViewModel

@Suppress("FunctionName")
suspend fun ModelResumeCoroutine(
    model: TrialViewModel
) {

    model.refreshEligibility()

}
