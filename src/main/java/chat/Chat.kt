package chat

/** A chat of the bug SDK: its id (local until the server gives one) and its messages. */
class Chat(var id: String? = null) {
    val messages: ArrayList<ChatMessage?> = ArrayList()
}
