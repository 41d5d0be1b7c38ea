/*
 * Builds an OkHttp GET request whose URL starts from the event context's base URL, with query
 * parameters added by ViewModelScopes plus optional rc, rr and si values from the ServiceHub. The
 * class also stores the token it hands out as the app token, and logs exceptions under the
 * "IBG-Core" tag using the exception's simple class name.
 */
package app.codec

import app.events3.EventContext
import app.network6.TokenProvider
import app.brilaro.Logger2
import app.service.ServiceHub
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.scopes.ViewModelScopes
import okhttp3.Request as m0_2
import okhttp3.Request.Builder as l0_2
import okhttp3.HttpUrl as b0_2
import app.termination.TerminationStateHandler
import app.logging.ErrorLogger
import app.request.RequestMeta

class ConfigRequestFactory(@JvmField var token: String? = null) : ErrorLogger, TokenProvider {

    override fun getAppToken(): String? {
        return token
    }

    override fun logError(e: Exception) {
        Logger2.error("IBG-Core", e::class.java.simpleName, e)
    }

    fun buildRequest(configRequest: ServiceHub): m0_2 {
        val httpUrl = b0_2.Companion
        // The casts throw ClassCastException if eventContext is not an EventContext, and toHttpUrl
        // throws if the base URL is not a valid HTTP or HTTPS URL.
        val builder = (configRequest.eventContext as EventContext).baseUrl.toHttpUrl().newBuilder()
        ViewModelScopes.addCommonParameters(builder, (configRequest.eventContext as EventContext), token, (configRequest.stateHandler as TerminationStateHandler).state.value)
        (configRequest.requestMeta as RequestMeta?)?.run {
            // The rc parameter is added whenever request meta is present, but rr is added only
            // when its reason is non-null.
            builder.addQueryParameter("rc", code.toString())
            reason?.let {
                builder.addQueryParameter("rr", it)
            }
        }
        (configRequest.number as Int?)?.let {
            builder.addQueryParameter("si", it.toString())
        }
        val s = ViewModelScopes.buildUrl(builder)
        val requestBuilder = l0_2()
        // OkHttp rejects a request body for GET, so the body must be null here.
        requestBuilder.method("GET", null)
        requestBuilder.url(s)
        return requestBuilder.build()
    }
}
