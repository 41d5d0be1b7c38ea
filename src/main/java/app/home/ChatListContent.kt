package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/*
 * Add an item for each chat object
 */
val ChatListContent: LazyListScope.() -> Unit = {
    val displayable = EmerChatCompose.emerChatViewModel.messages
    @Suppress("UNCHECKED_CAST")
    items(displayable.size, itemContent = EmerChatItemContent(displayable, 0) as @Composable LazyItemScope.(Int) -> Unit)
}
