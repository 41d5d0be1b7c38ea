/*
 * A suspend lambda that calls EmerChatCompose.scrollToLatestMessage with true.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class ForcedRefreshCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EmerChatCompose.scrollToLatestMessage(true)
    }
}
