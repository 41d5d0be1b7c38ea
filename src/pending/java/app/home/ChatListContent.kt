package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/*
 * Add an item for each chat object
 */
val ChatListContent: LazyListScope.() -> Unit = {
    val displayable = chatData
    items(items = displayable) { data ->
        EmerChatItemContent(data = data)
    }
}
