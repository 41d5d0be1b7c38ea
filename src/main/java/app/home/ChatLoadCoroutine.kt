/*
 * Coroutine body that ignores its scope and awaits loadChatData on the view model.
 */
package app.home

class ChatLoadCoroutine(private val viewModel: HomeViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.loadChatData()
    }
}
