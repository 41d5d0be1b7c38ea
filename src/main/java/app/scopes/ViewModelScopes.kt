package app.scopes

import app.events3.EventContext
import okhttp3.HttpUrl

/** The query parameters every configuration request carries, and the finished request URL. */
object ViewModelScopes {
    /** Adds the app token ("at") when there is one and the SDK's termination state ("ts"). */
    @JvmStatic
    fun addCommonParameters(builder: HttpUrl.Builder, context: EventContext, token: String?, state: Any?) {
        token?.let { builder.addQueryParameter("at", it) }
        state?.let { builder.addQueryParameter("ts", it.toString()) }
    }

    @JvmStatic
    fun buildUrl(builder: HttpUrl.Builder): HttpUrl = builder.build()
}
