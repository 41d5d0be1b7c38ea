package m1

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.home.EmerChatCompose

/** The chat scaffold's body (kind 1): the message list in [modifier], inside the scaffold's padding. */
class ChatScaffoldBody(private val modifier: Modifier, private val kind: Int) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        EmerChatCompose.chatMessageList(modifier.padding(padding), composer, 0)
    }
}
