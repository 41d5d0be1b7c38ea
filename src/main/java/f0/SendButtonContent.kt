package f0

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.home.EmerChatCompose
import app.home.OpenCloseState
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The chat's send button (kind 1): tapping it sends the text of [inputText] when it is not blank,
 * empties the field, closes the keyboard and scrolls to the latest message in [scope].
 */
class SendButtonContent(
    private val kind: Int,
    private val keyboardState: MutableState<OpenCloseState>,
    private val inputText: MutableState<String>,
    private val scope: CoroutineScope,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            val text = inputText.value
            Text(
                stringResource(R.string.home_button_emergency_chat_send),
                Modifier.clickable(enabled = text.isNotBlank()) { send(text) },
                color = if (text.isNotBlank()) Color.White else Color.White.copy(alpha = 0.5f),
                fontWeight = FontWeight.Bold,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    private fun send(text: String) {
        EmerChatCompose.emerChatViewModel.sendChatMessage(text)
        inputText.value = ""
        keyboardState.value = OpenCloseState.Closed
        scope.launch { EmerChatCompose.scrollToLatestMessage(true) }
    }
}
