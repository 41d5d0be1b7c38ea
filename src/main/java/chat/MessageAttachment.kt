package chat

/** A file sent with a chat message: its name, local path and type. */
class MessageAttachment(var name: String? = null, var localPath: String? = null, var type: String? = null)
