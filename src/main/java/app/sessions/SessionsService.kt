package app.sessions

import com.instabug.library.networkv2.NetworkManager

/** Sends the session batches through the SDK's [networkManager]. */
class SessionsService(@JvmField val networkManager: NetworkManager = NetworkManager())
