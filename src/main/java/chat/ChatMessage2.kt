package chat

/** A chat message, under the name the chat's send callbacks use. */
typealias ChatMessage2 = ChatMessage
