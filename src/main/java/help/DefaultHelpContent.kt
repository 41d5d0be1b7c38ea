package help

import androidx.lifecycle.MutableLiveData

/** The help content that the screens showing help share: whether its call is reconnecting. */
class DefaultHelpContent private constructor() {
    val callReconnecting = MutableLiveData(false)

    companion object {
        @JvmStatic
        val instance = DefaultHelpContent()
    }
}
