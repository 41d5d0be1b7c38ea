/*
 * Holds a bug-reporting configuration, an action dispatcher and an insertion-ordered map of
 * consents keyed by string, all set when the object is built.
 */
package consent

import app.bridge.ActionDispatcher
import configurations.BugReportingConfig

class ConsentManager(configurationsProvider: BugReportingConfig, userConsentValidator: ActionDispatcher) :
    ConsentApi {
    private val configurationsProvider: BugReportingConfig
    private val userConsentValidator: ActionDispatcher
    /**
     * The map keeps insertion order and is created only on first access.
     */
    private val consents by lazy { LinkedHashMap<String, UserConsent>() }

    init {
        this.configurationsProvider = configurationsProvider
        this.userConsentValidator = userConsentValidator
    }
}
