package app.mapping

import app.network6.RequestBuilder
import app.tokens.TokenMapping
import com.instabug.library.networkv2.NetworkManager

/** Fetches the mapped token from the report server and keeps it in [mapping]. */
class TokenMappingSync(private val mapping: TokenMapping) {
    fun start() {
        val builder = RequestBuilder()
        builder.endpoint = "/mapped_token"
        builder.method = "GET"
        NetworkManager().doRequest("CORE", 1, builder.build(), object : app.network6.ResponseCallback {
            override fun onSucceeded(response: Any?) {
                (response as? com.instabug.library.networkv2.RequestResponse)?.responseBody?.let {
                    runCatching { org.json.JSONObject(it).optString("token", "") }.getOrNull()?.let { t -> mapping.token = t }
                }
            }

            override fun parseResponse(response: Any?) {}
        })
    }
}
