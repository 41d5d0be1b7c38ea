package app.home

class ChatLoadCoroutine(private val viewModel: HomeViewModel) : suspend (w60.b0_2) -> Unit {
    /**
     * The scope is ignored; each invocation calls loadChatData once.
     */
    override suspend fun invoke(scope: w60.b0_2) {
        viewModel.loadChatData()
    }
}
