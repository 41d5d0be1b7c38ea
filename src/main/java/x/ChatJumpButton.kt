package x

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.home.EmerChatCompose
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The chat's floating jump button (kind 8): while new messages wait below the visible part of the
 * list, an "unread" chip that scrolls to the latest message in [scope] when tapped.
 */
class ChatJumpButton(private val scope: CoroutineScope, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { JumpButton() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun JumpButton() {
        if (!EmerChatCompose.jumpButtonVisible.value) return
        Row(
            Modifier.background(Color.White, RoundedCornerShape(dimensionResource(R.dimen.spacing_medium_large)))
                .clickable { scope.launch { EmerChatCompose.scrollToLatestMessage(true) } }
                .padding(dimensionResource(R.dimen.spacing_tiny)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.home_label_emergency_chat_unread), color = Color.Black, fontSize = 16.sp)
        }
    }
}
