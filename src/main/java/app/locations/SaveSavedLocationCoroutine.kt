/*
 * Saves the details form by choosing one of three view-model calls from the request's state. It
 * also takes the two-argument scope-and-continuation shape, so it can be launched directly as a
 * coroutine block.
 */
package app.locations

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasAlertDataChanged
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.hasSavedLocationDataChanged
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SaveSavedLocationCoroutine(private val viewModel: LocationDetailsViewModel) :
    Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {

    /** The form the details binding's Save launches; the completion is not used. */
    constructor(viewModel: LocationDetailsViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?) :
        this(viewModel)

    /**
     * Wraps the suspend invoke in a lambda and starts it on the given continuation without an
     * interceptor. It returns COROUTINE_SUSPENDED if the lambda suspends, or its result otherwise;
     * the scope is ignored.
     */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { this@SaveSavedLocationCoroutine.invoke() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }

    /**
     * The checks run in order: no id creates the location, and changed location data updates it.
     * Otherwise only changed alerts are sent, keyed by id. If nothing has changed, no call is
     * made.
     */
    suspend operator fun invoke() {
        val id = viewModel.savedLocationRequest.id
        if (id == null) {
            viewModel.createSavedLocation()
        } else if (viewModel.savedLocationRequest.hasSavedLocationDataChanged()) {
            viewModel.updateSavedLocation()
        } else if (viewModel.savedLocationRequest.hasAlertDataChanged()) {
            viewModel.updateAlerts(viewModel.savedLocationRequest.alerts, id)
        }
    }
}
