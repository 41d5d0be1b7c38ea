package roadsideui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.onstar.guardian.R
import vehicleselection.SelectVehicleEvent

/**
 * The select-vehicle screen's header: while loading it says so; a list kept from an earlier visit
 * or one to be loaded again offers the reload; edit and done switch the list's delete mode.
 */
@Composable
fun RoadsideHeader(
    eventHandler: (SelectVehicleEvent) -> Unit,
    isFromRestart: Boolean,
    isLoading: Boolean,
    needsRefresh: Boolean,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        if (isLoading) {
            Text(stringResource(R.string.roadside_header_loading), Modifier.padding(8.dp))
            return@Row
        }
        if (needsRefresh || isFromRestart) {
            TextButton(onClick = { eventHandler(SelectVehicleEvent.Refresh) }) { Text(stringResource(R.string.roadside_header_reload)) }
        }
        TextButton(onClick = { eventHandler(SelectVehicleEvent.Edit) }) { Text(stringResource(R.string.roadside_header_edit)) }
        TextButton(onClick = { eventHandler(SelectVehicleEvent.Done) }) { Text(stringResource(R.string.roadside_header_done)) }
    }
}
