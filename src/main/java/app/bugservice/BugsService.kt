package app.bugservice

import app.network6.RequestHolder
import com.instabug.library.networkv2.NetworkManager

/** Sends bug reports: the network manager the requests go through and the last request built. */
class BugsService private constructor() {
    @JvmField
    var request: RequestHolder? = null

    @JvmField
    val networkManager = NetworkManager()

    companion object {
        private val shared by lazy { BugsService() }

        @JvmStatic
        fun getInstance(): BugsService = shared
    }
}
