package j2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.home.OpenCloseState
import com.onstar.guardian.R

/** The chat input's placeholder (kind 1): the hint, shown while the keyboard is closed. */
class ChatInputPlaceholder(private val keyboardState: MutableState<OpenCloseState>, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            if (keyboardState.value == OpenCloseState.Closed) {
                Text(stringResource(R.string.home_label_emergency_chat_typeMessage), color = Color.White.copy(alpha = 0.5f))
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
