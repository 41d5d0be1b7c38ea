package app.ixraro

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.bindings.FunctionRefAdapter
import ixraro.ToggleGeofence
import ixraro.ToggleRoute
import ixraro.ToggleTimeframe

/**
 * The title, the three watch settings of uiState (each button toggles its own, as the view
 * model's onEvent does), then the other members of the selected group.
 */
@Composable
fun IxraRoScreen(viewModel: IxraRoViewModel) {
    val state = viewModel.uiState.value
    val onEvent = FunctionRefAdapter(viewModel, 6)
    Column {
        Text("By My Side")
        listOf(ToggleGeofence, ToggleRoute, ToggleTimeframe).forEachIndexed { index, event ->
            Button({ onEvent(event) }) { IxraRoButtonContent(index, state).renderButton(this) }
        }
        viewModel.selectedGroupLiveData.value.orEmpty().forEach {
            Text("${it.member.firstName} ${it.member.lastName}")
        }
    }
}
