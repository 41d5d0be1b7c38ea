/*
 * Decides how the roadside splash screen starts, based on the view model's sessionId and
 * pendingAction. run always loads accounts first. With no session it starts a new request.
 * Otherwise it either opens the stored session on the rescue status screen, or refetches that
 * session's service before starting a request. Every step goes through the view model's
 * repository, events and navigate.
 */
package app.roadside

import dialog.ClickAction
import androidx.core.os.bundleOf
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceStatus
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.ui.roadside.tracker.ScreenTitle
import com.onstar.guardian.R
import kotlin.Pair

class SessionActionHandler(private val viewModel: RoadsideViewModel) {

    /**
     * Returns early on VIEW and on a failed CREATE service fetch; every other path ends in
     * startRoadsideRequest.
     */
    suspend fun run() {
        viewModel.loadAccounts()
        val sessionId = viewModel.sessionId
        if (sessionId == null) {
            viewModel.startRoadsideRequest()
            return
        }
        // The stored session itself (GET roadside/sessions/{id}): both branches below read it as one.
        when (val resp = viewModel.customerRepository.fetchWithRetry(sessionId, 1)) {
            is GuardianBodyResponse.Success -> {
                when (viewModel.pendingAction) {
                    ClickAction.CREATE -> {
                        val session = resp.data as RoadsideSession
                        val service = session.service
                        // A null service leaves the status null, which the check below treats as
                        // finished, so fetchRecord runs.
                        val roadsideServiceStatus = service?.status
                        val sessionId = session.id
                        // Active services are fetched one way, finished ones the other
                        val it = if (roadsideServiceStatus == RoadsideServiceStatus.NEW || roadsideServiceStatus == RoadsideServiceStatus.BOOKED || roadsideServiceStatus == RoadsideServiceStatus.ENROUTE) {
                            viewModel.customerRepository.fetchById(sessionId);
                        } else {
                            viewModel.customerRepository.fetchRecord(sessionId);
                        }
                        // Only an error stops here; a successful fetch result is discarded and
                        // control falls through to startRoadsideRequest.
                        if (it is GuardianBodyResponse.Error) {
                            viewModel.events.emit(BlankRoadsideState.instance);
                            return;
                        }
                    }
                    ClickAction.VIEW -> {
                        val session = (resp.data as RoadsideSession);
                        viewModel.navigate(R.id.action_splashScreen_to_rescueStatus, bundleOf(Pair("roadsideSession", session), Pair("screenTitle", ScreenTitle.RESCUE_STATUS)));
                        return
                    }
                    else -> {}
                }
            }
            is GuardianBodyResponse.Error -> {
                // Unlike the CREATE error, this does not return, so a new request still starts
                // after the blank state.
                viewModel.events.emit(BlankRoadsideState.instance);
            }
        }
        viewModel.startRoadsideRequest();
    }
}
