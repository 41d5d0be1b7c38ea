/*
 * Configures Adobe MobileCore with the stored application identifier when the SDK invokes this
 * callback, and returns that same identifier as the app token.
 */
package analytics

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.MobileCore
import app.network6.TokenProvider

class AdobeStartCallback(val applicationIdentifier:String) : AdobeCallback<Any>,
    TokenProvider {
    override fun call(p0: Any?) {
        MobileCore.configureWithAppID(applicationIdentifier)
    }

    override fun getAppToken(): String {
        return applicationIdentifier
    }
}
