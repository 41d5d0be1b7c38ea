package mapping

/** A local chat id and the id the server gave the chat once synced. */
class ChatIdMapping {
    @JvmField
    var localId: String? = null

    @JvmField
    var syncedId: String? = null
}
