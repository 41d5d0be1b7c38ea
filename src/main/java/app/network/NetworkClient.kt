package app.network

import javax.inject.Provider

/** The SDK's network client, one for the process, handed out by [provider]. */
class NetworkClient private constructor() {
    companion object {
        private val instance = NetworkClient()

        @JvmField
        val provider: Provider<NetworkClient> = Provider { instance }
    }
}
