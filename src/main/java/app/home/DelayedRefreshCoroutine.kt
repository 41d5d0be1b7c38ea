/*
 * A suspend lambda that calls EmerChatCompose.scrollToLatestMessage with false.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class DelayedRefreshCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EmerChatCompose.scrollToLatestMessage(false)
    }
}
