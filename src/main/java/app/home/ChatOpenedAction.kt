/*
 * Sets the emergency chat view model's sendSignal when the chat is opened.
 */
package app.home

object ChatOpenedAction : Function0<Unit> {
  override fun invoke() {
    // Reaches the view model through the shared EmerChatCompose holder, not through an injected
    // one.
    EmerChatCompose.emerChatViewModel.sendSignal.value = true
  }
}
