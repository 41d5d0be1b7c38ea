/*
 * Narrows the inherited feature check so that it passes only when the ApmConfiguration also has
 * attributes enabled, and logs a notice when they are disabled.
 */
package instabug.apm

import apm.ApmConfiguration
import apm.ApmConfigurationProvider
import com.google.firebase.messaging.w_2
import config.ApmConfig
import logging.ApmLogger

internal class FeatureEnabledValidator(
    featureName: String,
    apmConfig: ApmConfig,
    apmConfigurationProvider: ApmConfigurationProvider,
    apmLogger: ApmLogger
) : w_2<Unit>(featureName, apmConfig, apmConfigurationProvider, apmLogger) {

    override fun k(item: Unit): Boolean {

        // The inherited check runs first; when it fails, the attributes flag is never read and
        // nothing extra is logged.
        if (super.k(item)) {
            val attributesEnabled =
                (c as ApmConfiguration).attributesEnabled
            if (!attributesEnabled) {
                d.log(
                    "%R wasn't called as the feature seems to be disabled for your Instabug company account. Please contact support for more information.".replace(
                        "%R",
                        a
                    )
                )
            }
            return attributesEnabled
        }
        return false
    }
}
