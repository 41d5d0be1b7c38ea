/*
 * UI snapshot for the ixraro screen. The delete alert defaults to INACTIVE and the alerts button
 * to hidden.
 */
package app.ixraro

import java.util.HashMap

data class IxraRoState(
    val geofenceSet: Boolean,
    val routeSet: Boolean,
    val timeframeSet: Boolean,
    val memberWatchingStates: HashMap<String, Boolean>,
    val startButtonEnabled: Boolean,
    val currentState: IxraRoWatchState,
    val deleteAlertView: ixraro.DeleteAlertViewState = ixraro.DeleteAlertViewState.INACTIVE,
    val alertsBtnVisible: Boolean = false,
)
