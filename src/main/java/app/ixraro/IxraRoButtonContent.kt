/*
 * Renders the text for one of three buttons, picked by buttonIndex, showing that button's set flag
 * from IxraRoState.
 */
package app.ixraro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class IxraRoButtonContent(
    private val buttonIndex: Int,
    private val state: IxraRoState
) {
    @Composable
    fun renderButton(scope: RowScope) {
        // Index 0 is geofence and 1 is route. Every other value, negatives included, falls to
        // timeframe.
        when (buttonIndex) {
            0 -> Text("Geofence button. set:${state.geofenceSet}")
            1 -> Text("Route button. set:${state.routeSet}")
            else -> Text("Timeframe button. set:${state.timeframeSet}")
        }
    }
}
