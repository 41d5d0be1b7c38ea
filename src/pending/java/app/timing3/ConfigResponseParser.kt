/*
 * Turns an HTTP response from the config endpoint into a ParseOutcome. Status codes are screened
 * first: 429 becomes TooManyRequests, and any code outside 200, 400, 403, 411, 413, 500 and 503
 * becomes EligibilityFailure. For the remaining codes, the body is read once and parsed in two
 * stages. The first stage reads status, agent state and an optional beacon config into a
 * ParsedResponse; the second runs the whole body through configurationsParser. A null from either
 * stage yields EligibilityFailure, and parsed results come back as Success for 200 and as Retry
 * carrying the code otherwise.
 */
package app.timing3

import app.adapters.DynamicTaskHandler
import app.codec.ConfigRequestFactory
import app.config4.ActivityReflection
import app.dispatch3.FetchCallback
import app.events3.EndPointInfo
import app.flags.DisabledState
import app.flags.EnabledState
import app.flags.ParsedConfig
import app.json.optRevision
import app.json.optStringOrNull
import app.network5.NetworkTypeDetector
import app.response.EligibilityFailure
import app.response.ParseOutcome
import app.response.ParsedResponse
import app.response.RESULT_CODES
import app.response.Retry
import app.response.Success
import app.response.TooManyRequests
import app.response.optBoundedInt
import app.server.TerminationStateHandler
import app.brilaro.Logger2 as DebugLogger
import g70.i_2
import java.net.HttpURLConnection
import okhttp3.Response
import org.json.JSONObject
import org.json.JSONTokener
import kotlin.time.Duration.Companion.seconds

/**
 * parseResponse is a member extension, so callers need this parser in scope, for example through
 * with(parser), to call it on a Response. Of the constructor's dependencies, it uses only
 * configurationsParser.
 */
class ConfigResponseParser(val client: i_2, val configRequestFactory: ConfigRequestFactory, val dataRequestFactory: FetchCallback, val configurationsParser: DynamicTaskHandler, val connectivityChecker: NetworkTypeDetector) : ChatBubbleChannel {
    /**
     * serverData supplies the stored revision and titleBinding, and endPointInfo supplies the
     * appId that appConfig must match.
     */
    fun Response.parseResponse(serverData: TerminationStateHandler, endPointInfo: EndPointInfo): ParseOutcome{
        if (code == HttpURLConnection.HTTP_BAD_METHOD) {
            // The body is read here only for the log, since the method returns right after, and an
            // OkHttp body can be consumed only once.
            DebugLogger.info("dtxCommunication", "erroneous response: unexpected response code: $code; body: ${body?.string()}")
            return EligibilityFailure
        }
        if (code == 429) {
            // Retry-After is taken as whole seconds, so "120" gives 120 seconds; a missing value,
            // an HTTP-date or any other non-numeric value falls back to
            // AnrStorage.DEFAULT_RETRY_AFTER.
            val retryAfterSeconds = headers["Retry-After"]?.toLongOrNull()
            val retryAfter = retryAfterSeconds?.seconds ?: AnrStorage.DEFAULT_RETRY_AFTER
            DebugLogger.info("dtxCommunication", "erroneous response: too many requests; retry-after: $retryAfterSeconds")
            return TooManyRequests(retryAfter)
        }
        // Only these seven codes reach body parsing. Of them, 200 ends in Success, and the other
        // six end in Retry when their body still parses.
        if (code != 200 && code != 503 && code != 500 && code != 411 &&
            code != 413 && code != 403 && code != 400) {
            DebugLogger.info("dtxCommunication", "erroneous response: unexpected response code: $code; body: ${body?.string()}")
            return EligibilityFailure
        }

        // The body is read once and this string is reused for both parsing stages and for the
        // logs, because a second string() call cannot read it again.
        val bodyStr = body?.string()
        if (bodyStr == null) {
            DebugLogger.info("dtxCommunication", "erroneous response: no body; response code: $code")
            return EligibilityFailure
        }

        // In stage one, any null below or any thrown exception makes the whole response count as
        // unparsable.
        val featureFlags = configurationsParser.let {
            try {
                // If the body's top-level value is not a JSON object, the cast throws, and the
                // catch turns that into null.
                val jsonObject = JSONTokener(bodyStr).nextValue() as JSONObject
                val status = optStringOrNull("status", jsonObject)
                if (status in RESULT_CODES) {
                    val dynamicState = jsonObject.optJSONObject("dynamicConfig")?.let {
                        // An unknown or missing state string maps to null, which rejects the
                        // response the same way a missing dynamicConfig does.
                        when (optStringOrNull("state", it)) {
                            "disabled" -> DisabledState
                            "enabled" -> EnabledState(priority = false)
                            "priority=high" -> EnabledState(priority = true)
                            else -> null
                        }
                    }
                    if (dynamicState != null) {
                        val newRevision = jsonObject.optRevision()
                        // Only a revision newer than the stored one carries a config update
                        if (newRevision != null && newRevision > serverData.lastConfig.revision) {
                            val environmentConfig = jsonObject.optJSONObject("environmentConfig")
                            val appConfig = jsonObject.optJSONObject("appConfig")
                            if (environmentConfig != null && appConfig != null) {
                                // appConfig must name this endpoint's application; a mismatch
                                // drops the whole response, not only the config.
                                if (endPointInfo.appId == optStringOrNull("applicationId", appConfig)) {
                                    val configBlock = appConfig
                                    // appConfig takes precedence over environmentConfig. If only
                                    // environmentConfig has maxBeaconSizeKib, its value goes to
                                    // optBoundedInt with 256, 10240 and 1024, and 1024 is used
                                    // when neither block has the key.
                                    val maxBeaconSizeKibConfig = when {
                                        configBlock.has("maxBeaconSizeKib") -> configBlock
                                        environmentConfig.has("maxBeaconSizeKib") -> environmentConfig
                                        else -> null
                                    }?.optBoundedInt("maxBeaconSizeKib", 256, 10240, 1024) ?: 1024

                                    val maxEventSizeKibBlock = when {
                                        configBlock.has("maxEventSizeKib") -> configBlock
                                        environmentConfig.has("maxEventSizeKib") -> environmentConfig
                                        else -> null
                                    }

                                    // Uses the same lookup order as the beacon size, with 128,
                                    // 1024 and a fallback of 256.
                                    val maxEventSizeKibConfig = maxEventSizeKibBlock?.optBoundedInt("maxEventSizeKib", 128, 1024, 256) ?: 256

                                    // Capture is read only from appConfig, and a missing key
                                    // leaves it on.
                                    val captureSessionBehavior = configBlock.optBoolean("capture", true)
                                    val beaconConfigFromServer = ActivityReflection(
                                        maxBeaconSizeKib = maxBeaconSizeKibConfig,
                                        maxEventSizeKib = maxEventSizeKibConfig,
                                        revision = newRevision,
                                        captureSessionBehavior = captureSessionBehavior
                                    )
                                    ParsedResponse(
                                        state = dynamicState,
                                        newConfig = beaconConfigFromServer
                                    )
                                } else {
                                    DebugLogger.info("dtxCommunication", "config parsing error: appId mismatch")
                                    null
                                }
                            } else {
                                DebugLogger.info(
                                    "dtxCommunication",
                                    "config parsing error: invalid config update"
                                )
                                null
                            }
                        } else {
                            ParsedResponse(
                                state = dynamicState,
                                newConfig = null
                            )
                        }
                    } else {
                        DebugLogger.info("dtxCommunication", "config parsing error: unknown agent state")
                        null
                    }
                } else {
                    DebugLogger.info("dtxCommunication", "config parsing error: unknown status value")
                    null
                }
            } catch (exception: Exception) {
                DebugLogger.error("dtxCommunication", "config parsing error: invalid JSON", exception)
                null
            }
        }?.let { parsed ->
            try {
                // Stage two runs only on a stage-one result and parses the full body again with
                // titleBinding; if it throws, the response is discarded as well.
                ParsedConfig(
                    parsed.state,
                    parsed.newConfig,
                    configurationsParser.parseConfig(serverData.titleBinding, bodyStr)
                )
            } catch (exception: Exception) {
                DebugLogger.error("dtxCommunication", "config v3 parsing: invalid JSON", exception)
                null
            }
        }
        // Catches every rejection from either stage, and the body is logged for diagnosis.
        if (featureFlags == null) {
            DebugLogger.info(
                "dtxCommunication",
                "erroneous config received: parsing error; response code: $code; body: $bodyStr"
            )
            return EligibilityFailure
        }
        // For example, a 503 with a parsable body yields Retry("503", flags) and not a failure.
        return if (code == 200) {
            DebugLogger.info("dtxCommunication", "successful response: $bodyStr")
            Success(featureFlags)
        } else {
            DebugLogger.info(
                "dtxCommunication",
                "retrying due to erroneous response code: $code; body: $bodyStr"
            )
            Retry(code.toString(), featureFlags)
        }
    }}
