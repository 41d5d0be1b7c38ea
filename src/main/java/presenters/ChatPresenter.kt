package presenters

import chat.Chat

/** Drives a chat's screen: the chat it shows. */
class ChatPresenter(@JvmField var chat: Chat)
