package fenvizo

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The account-loading screen's retry of a failed subscription [step]: the screen goes back to its
 * loading state and the account steps run again from the profile check, which leads on to the step
 * that failed.
 */
class LoadingActionHandler(
    @JvmField val viewModel: FenviZoViewModel,
    @JvmField val step: SubscriptionStep
) : suspend (CoroutineScope) -> Unit {

    /** The form the compiled launch code makes it in; a null continuation stands for a fresh block. */
    constructor(viewModel: FenviZoViewModel, step: SubscriptionStep, completion: Continuation<*>?) : this(viewModel, step)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.retry()
    }
}
