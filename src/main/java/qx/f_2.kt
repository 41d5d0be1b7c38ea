package qx

/** The sessions' upload endpoint. */
object f_2 {
    @JvmField val a: String = "/sessions/logs"
}
