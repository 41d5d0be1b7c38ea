package qx

/** The sessions' upload endpoint. */
object SessionUploadEndpoint {
    @JvmField val a: String = "/sessions/logs"
}
