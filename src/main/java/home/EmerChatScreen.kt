package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.home.EmerChatCompose

/** The emergency chat screen EmerChatActivity shows: EmerChatCompose's content. */
@Composable
fun EmerChatScreen() {
    EmerChatCompose.EmerChatContent(currentComposer, 0)
}
