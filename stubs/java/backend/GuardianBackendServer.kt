/*
 * STAND-IN (stubs/): starts the replacement backend ([GuardianBackendDispatcher]) on this
 * machine's loopback. The app reaches it through Configuration's backend_url setting
 * (http://localhost:8089/ unless the "papi_url"/"registration_url" settings say otherwise).
 * Run alone: `java -cp <app classpath> backend.GuardianBackendServer [port [data file ...]]`; each data
 * file (JSON, as [GuardianBackendDispatcher.load] reads it) adds to the server's own configuration,
 * in order, e.g. family.json beside this file: an onboarded user and her family.
 */
package backend

import okhttp3.mockwebserver.MockWebServer
import java.net.InetAddress

class GuardianBackendServer(val dispatcher: GuardianBackendDispatcher = GuardianBackendDispatcher()) {

    private val server = MockWebServer().also { it.dispatcher = dispatcher }

    /** Starts on loopback; port 0 takes a free port. */
    fun start(port: Int = 0): GuardianBackendServer {
        server.start(InetAddress.getLoopbackAddress(), port)
        return this
    }

    /** The base URL to hand to Retrofit, ending in "/". */
    fun url(): String = server.url("/").toString()

    fun shutdown() = server.shutdown()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: 8089
            val backend = GuardianBackendServer()
            args.drop(1).forEach { backend.dispatcher.load(java.io.File(it).readText()) }
            backend.start(port)
            println("Guardian backend stand-in at ${backend.url()}")
            Thread.currentThread().join()
        }
    }
}
