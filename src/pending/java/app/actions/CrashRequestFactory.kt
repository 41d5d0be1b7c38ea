/*
 * Turns a crash JSON payload into a POST request to "/crashes". It resolves the app token from the
 * payload or the settings manager, rewrites the payload's "ff" feature flags according to the
 * storage mode, then builds the request with the payload as its body. Without a token no request
 * is built.
 */
package app.actions

import app.experiments.featureFlagToString
import app.brilaro.Logger2
import app.featureflags.FeatureFlagStore
import app.listeners.Listener
import app.network6.RequestBuilder
import app.network6.RequestHolder
import app.registry2.ServiceRegistry
import app.settings4.CacheManager
import com.gm.guardian.util.toFeatureFlags
import org.json.JSONArray
import org.json.JSONObject

class CrashRequestFactory(
    val settingsManager: CacheManager
) : Listener {

    override fun create(type: Any): RequestHolder? {
        // An argument that is not a JSONObject throws ClassCastException here.
        val jsonPayload = type as JSONObject
        // Application token from the payload, else from the settings manager
        val tokenResult = runCatching { jsonPayload.getString("application_token") }
        // A token in the payload takes precedence; a missing key falls back to the settings
        // manager.
        val token: String? = tokenResult.getOrNull() 
            ?: settingsManager.resolveAppToken()
            
        if (token == null) {
            Logger2.logWarn("IBG-CR", "Early crash request factory cannot resolve Instabug SDK app token")
            return null
        }
        
        val tokenProvider = com.google.android.gms.auth.a_2(token, 3, 0)
        
        // Migration errors are logged and the request is still built
        val migrationError = migrateFeatureFlags(jsonPayload)
        if (migrationError != null) {
            Logger2.logWarn("IBG-CR", "Early crash request factory failed to migrate feature flags: ${migrationError.message}")
        }
        
        // The request is built even when migration failed, so the body is the payload as far as
        // migration got.
        return RequestBuilder().apply {
            apiVersion = "/crashes"
            httpMethod = "POST"
            this.token = tokenProvider
            body = jsonPayload
        }.build()
    }

    /**
     * Returns null on success or the caught throwable otherwise; a mode other than 0, 1 or 2
     * leaves the payload as it was.
     */
    private fun migrateFeatureFlags(payload: JSONObject): Throwable? {
        return try {
            when ((ServiceRegistry.provideStorage() as FeatureFlagStore).mode()) {
                0 -> {
                    // Mode 0: drop the feature flags
                    payload.remove("ff")
                }

                1 -> {
                    // Mode 1: convert the feature flags in place
                    val ff = payload.getJSONArray("ff")
                    payload.put("ff", ff.toFeatureFlags())
                }

                2 -> {
                    // Mode 2: move the feature flags into the experiments list
                    val ff = runCatching { payload.getJSONArray("ff") }.getOrElse { JSONArray() }
                    val experiments = runCatching { payload.getJSONArray("experiments") }.getOrElse { JSONArray() }

                    for (i in 0 until ff.length()) {
                        val item = ff.getJSONObject(i)

                        experiments.put(item.featureFlagToString())
                    }
                    payload.put("experiments", experiments)
                    payload.remove("ff")
                }
            }
            null
        } catch (throwable: Throwable) {
            throwable
        }
    }
}
