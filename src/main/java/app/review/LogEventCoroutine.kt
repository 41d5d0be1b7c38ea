/*
 * Logs a GuardianLogEvent: a non-blank key is also sent to AppsFlyer when an app context exists,
 * then the customer repository records the event.
 */
package app.review

import com.appsflyer.AppsFlyerLib
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.util.AttributionListener

class LogEventCoroutine(private val event: GuardianLogEvent, private val fragment: BaseViewModel) {

    suspend operator fun invoke() {
        if (!event.eventKey.isBlank()) {
            AttributionListener.appContext?.let { context ->
                AppsFlyerLib.getInstance().logEvent(context, event.eventKey, null)
            }
        }
        // This runs even when the key is blank or no app context is set.
        fragment.customerRepository.logEvent(event)
    }
}
