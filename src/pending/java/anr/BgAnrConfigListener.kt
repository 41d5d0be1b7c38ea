/*
 * Updates background-ANR availability from a features response: when its crashes object has a
 * bg_anr key, that flag is written to the provider. Parse failures are reported and logged, not
 * thrown.
 */
package anr

import errors.ErrorReporter
import repro2.ReproListener
import app.brilaro.Logger2
import messages.EncodedDispatch
import org.json.JSONObject

class BgAnrConfigListener(
    val provider: TerminationStateHandler,
) : ReproListener {

    /**
     * Leaves the stored availability as it was.
     */
    override fun onFeaturesUnavailable() {
    }

    override fun onFeaturesFetched(response: String?) {
        runCatching {
            response?.let { responseString ->
                JSONObject(responseString).optJSONObject("crashes")?.takeIf { it.has("bg_anr") }?.let {
                    // optBoolean gives false when the value can't be read as a boolean; if the
                    // provider is not a BgAnrAvailability, the cast throws and onFailure handles
                    // it.
                    val result = it.optBoolean("bg_anr")
                    (provider as BgAnrAvailability).isAvailable = result
                }
            }
        }.onFailure {
            (EncodedDispatch.formatMessage("Something went wrong while parsing BG ANRs configurations from features response", it)).let { msg ->
                ErrorReporter.report(0, msg, it)
                Logger2.logError("IBG-CR", msg, it)
            }
        }
    }
}
