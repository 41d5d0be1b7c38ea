/*
 * Adds one lazy-list item for each vehicle. The fragment's vehicleItem draws each item with the
 * shared select callback and list state.
 */
package app.roadside2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment

internal fun LazyListScope.vehicleItems(
    vehicles: List<Vehicle>,
    fragment: SelectVehicleFragment,
    onSelect: (Vehicle) -> Unit,
    listState: SelectVehicleUiState
) {
    items(vehicles) { vehicle ->
        fragment.vehicleItem(
            onSelect = onSelect,
            vehicle = vehicle,
            editable = vehicle.editable == true,
            listState = listState
        )
    }
}
