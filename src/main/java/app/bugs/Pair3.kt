package app.bugs

/**
 * A bug report as the uploader keeps it: its row id, the token the server gave it, where its upload
 * stands and the first connection error met while sending it.
 */
class Pair3(@JvmField val id: String?) {
    @JvmField
    var temporaryServerToken: String? = null

    @JvmField
    var state: Pair4 = Pair4.READY_TO_BE_SENT

    @JvmField
    var connectionError: String? = null
}
