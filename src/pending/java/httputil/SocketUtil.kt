package httputil

import java.net.Socket

object SocketUtil {
    /** Closes the socket, ignoring any failure to close. */
    @JvmStatic
    fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (e: Exception) {
            if (e is RuntimeException && e !is IllegalStateException) throw e
        }
    }
}
