package com.gm.guardian.util

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.gm.guardian.data.local.PreferencesHelper
import io.heap.core.Heap
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

class AttributionListener @Inject constructor(
    context: Context,
    val preferencesHelper: PreferencesHelper,
    private val customerRepository: GuardianRemoteRepository
) : AppsFlyerConversionListener {

    companion object {
        /**
         * Held in the companion, so every instance shares the context given to the most recently
         * constructed listener.
         */
        var appContext: Context? = null
            private set
    }

    init {
        appContext = context
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // Null conversion data adds no user properties.
        if (data == null) return
        // Only the "Organic" and "Non-organic" statuses produce a property. Any other status
        // yields an empty map, so nothing is sent.
        val attributionProperties: Map<String, Any?> = when (data["af_status"]) {
            "Organic" -> {
                val mediaSource = data["media_source"].toString()
                mutableMapOf("appsflyerMediaSource" to mediaSource)
            }
            "Non-organic" -> {
                // If the key is absent, toString() on null gives the text "null".
                val mediaSource = data["media_source"].toString()
                mutableMapOf("appsflyerMediaSource" to mediaSource)
            }

            else -> mutableMapOf()
        }

        if (attributionProperties.isNotEmpty()) {
            val customer = customerRepository.cache.profile
            // Properties are added only when the cached profile has a guid. The guid itself is not
            // passed along.
            customer?.guid?.let {
                Heap.addUserProperties(attributionProperties)
            }
        }
    }

    override fun onAttributionFailure(error: String?) {
    }

    override fun onConversionDataFail(error: String?) {
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        data?.map {
            kotlin.Unit
        }
    }

}
