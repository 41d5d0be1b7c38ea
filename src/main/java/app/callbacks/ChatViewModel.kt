package app.callbacks

import androidx.lifecycle.ViewModel

/** The chat screen's view model, made by the holder that keeps the chat's repository. */
class ChatViewModel : ViewModel()
