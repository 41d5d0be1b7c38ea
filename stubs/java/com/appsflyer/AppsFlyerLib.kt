package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import org.json.JSONObject
import stubs.sdkserver.SdkServer

/**
 * Stand-in for the attribution SDK (it isn't served): start and each logged event go to the
 * collector replacement (stubs.sdkserver.SdkServer, service "appsflyer") with the customer user
 * id. No attribution exists here, so at start the conversion listener hears that no data was
 * found and the deep link subscriber gets NOT_FOUND.
 */
class AppsFlyerLib private constructor() {
    private var devKey: String? = null
    private var listener: AppsFlyerConversionListener? = null
    private var deepLinkListener: DeepLinkListener? = null
    private var customerUserId: String? = null

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        this.listener = listener
        return this
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    fun start(context: Context) {
        val key = devKey ?: return
        send("/start", JSONObject().put("app_id", context.packageName).put("dev_key", key))
        listener?.onConversionDataFail("no attribution data")
        deepLinkListener?.onDeepLinking(DeepLinkResult(DeepLinkResult.DeepLink(null), DeepLinkResult.Status.NOT_FOUND))
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        send("/events", JSONObject().put("app_id", context.packageName).put("event", eventName)
            .put("values", JSONObject(eventValues ?: emptyMap<String, Any?>())))
    }

    private fun send(path: String, body: JSONObject) {
        body.put("customer_user_id", customerUserId ?: JSONObject.NULL)
        SdkServer.receive("appsflyer", path, "POST", emptyMap(), body)
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
