package urls

import java.net.URL
import java.net.URLConnection

// Opens the connection for a URL.
object UrlConnections {
    @JvmStatic
    fun open(url: URL): URLConnection = url.openConnection()
}
