package app.crash4

import com.instabug.library.networkv2.NetworkManager

/** Makes the network manager the crash termination uploads go through. */
internal object NetworkManagerProvider : () -> NetworkManager {
    override fun invoke(): NetworkManager = NetworkManager()
}
