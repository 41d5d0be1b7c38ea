package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.onstar.guardian.R

/**
 * The status bar's content: while [showStatus] holds, whether the chat or call is connected
 * ([connected]) in a centred line.
 */
class ConnectionStateBlock(
    private val changed: Int,
    private val connected: Boolean,
    private val showStatus: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        val body: @Composable () -> Unit = {
            if (showStatus) {
                Row(
                    Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.spacing_tiny)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val text = if (connected) R.string.home_label_emergency_chat_connected else R.string.home_label_emergency_chat_notConnected
                    Text(stringResource(text), color = Color.White)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** An audio route toggle's icon: [checkedIcon] while the route is on or the toggle is pressed. */
class AudioRouteIcon(
    private val isChecked: Boolean,
    private val pressed: State<Boolean>,
    private val icon: Painter,
    private val checkedIcon: Painter,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Image(if (isChecked || pressed.value) checkedIcon else icon, null) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
