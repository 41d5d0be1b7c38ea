package app.ixraro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * The three watch settings of uiState, then the other members of the selected group.
 */
@Composable
fun IxraRoScreen(viewModel: IxraRoViewModel) {
    val state = viewModel.uiState.value
    Column {
        Row { repeat(3) { IxraRoButtonContent(it, state).renderButton(this) } }
        viewModel.selectedGroupLiveData.value.orEmpty().forEach {
            Text("${it.member.firstName} ${it.member.lastName}")
        }
    }
}
