package requests

import java.net.URLConnection

// Prepares a connection before it is used: it is read from, and no cached answer is taken.
object ConnectionSetup {
    @JvmStatic
    fun prepare(connection: URLConnection) {
        connection.doInput = true
        connection.useCaches = false
    }
}
