package app.core

import app.network6.Header
import app.network6.RequestBuilder
import com.instabug.library.networkv2.NetworkManager
import java.util.concurrent.ConcurrentHashMap

/** The feature flags the app set for this user (name to variant); sync sends them to the report server. */
class FeatureFlagsManager private constructor() {
    @JvmField
    val flags = ConcurrentHashMap<String, String>()

    fun sync() {
        if (flags.isEmpty()) return
        val builder = RequestBuilder()
        builder.endpoint = "/feature_flags"
        builder.method = "PUT"
        for ((name, variant) in flags) builder.addParam(Header(name, variant))
        NetworkManager().doRequestOnSameThread(1, builder.build(), null)
    }

    companion object {
        private val shared by lazy { FeatureFlagsManager() }

        @JvmStatic
        fun getInstance(): FeatureFlagsManager = shared
    }
}
