/*
 * Ends a named flow by marking its apm_flow row finished and storing an end time, or logs that no
 * such flow is running. The model must pass, in order, the configuration check, name validation
 * and name sanitizing; a failure at any of these returns Unit silently. A FlowAction is then asked
 * with a value from the model's timeCapture, and only when it does not answer true is the row for
 * the current launch updated.
 */
package app.flow3

import android.content.ContentValues

import apm.ApmConfiguration
import app.flow.AppFlowHandler
import app.flow.AppFlowStore
import app.flowname.FlowNameValidator
import app.logging.Logger
import app.model.FlowEndModel
import app.sanitizing.FlowNameSanitizer
import app.validation.Sanitizer
import app.validation.Validator

import com.google.firebase.messaging.w_2

class FlowEndAction(
    handler: AppFlowHandler,
    logger: Logger,
    configurationsValidator: w_2,
    flowNameValidator: FlowNameValidator,
    flowNameSanitizer: FlowNameSanitizer,
    refreshBackgroundFlowUseCase: FlowAction
) : FlowAction {

    val appFlowHandler: AppFlowHandler
    val logger: Logger
    val configurationsValidator: Validator
    val flowNameValidator: Validator
    val flowNameSanitizer: Sanitizer
    val refreshBackgroundFlowUseCase: FlowAction

    init {
        this.appFlowHandler = handler
        this.logger = logger
        this.configurationsValidator = configurationsValidator
        this.flowNameValidator = flowNameValidator
        this.flowNameSanitizer = flowNameSanitizer
        this.refreshBackgroundFlowUseCase = refreshBackgroundFlowUseCase
    }

    /**
     * A null argument or one of another type makes this cast throw.
     */
    override fun invoke(o: Any?): Any? {
        val model = o as FlowEndModel

        val configValid = configurationsValidator.validate(Unit)
        if (configValid) {
            val validModel = if (flowNameValidator.validate(model.name)) model else null
            if (validModel != null) {
                val sanitizedName = flowNameSanitizer.sanitize(validModel.name)
                val sanitized = if (sanitizedName != null) FlowEndModel(sanitizedName, validModel.timeCapture) else null
                if (null != sanitized) {
                    // The unsanitized name is kept, so the log message shows the name as passed
                    // in.
                    val originalName = model.name as String?
                    val invokeResult = refreshBackgroundFlowUseCase.invoke(sanitized.timeCapture.d())
                    // Only a literal true counts; false, null or any other result lets the end
                    // proceed.
                    val alreadyFinished = invokeResult == true
                    if (alreadyFinished) reportMissingFlow(originalName)
                    if (!alreadyFinished) {
                        val name = sanitized.name as String
                        val endTimeMu: Long = sanitized.timeCapture.a()
                        val handler = appFlowHandler
                        val ended: Boolean? = if ((handler.configurations as ApmConfiguration).featureEnabled) {
                            val launchId = handler.getAppLaunchId()
                            val store = handler.cacheHandler as AppFlowStore
                            val endResult = Result.runCatching {
                                val cv = ContentValues()
                                cv.put("end_time_mu", endTimeMu)
                                cv.put("is_ended", true)
                                // Only unended rows of this launch match, so ending the same name
                                // twice updates nothing the second time and is reported as
                                // missing.
                                store.openDatabase().update(
                                    "apm_flow", cv,
                                    "apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                                    arrayOf(name, launchId)
                                )
                            }
                            endResult.onFailure { store.logDatabaseError("end app flow with duration", it) }
                            // A failed update gives null here and so counts as not ended, which
                            // also logs the missing-flow message; with the feature disabled ended
                            // is null and nothing is logged.
                            val updated = endResult.getOrNull()
                            updated != null && updated > 0
                        } else {
                            null
                        }
                        // No running flow was ended under this name.
                        if (ended == false) {
                            reportMissingFlow(originalName)
                        }
                    }
                }
            }
        }
        return Unit
    }

    /**
     * For the name checkout the message reads Can’t end flow, No flow existing with name checkout,
     * please start the flow...; a null name logs nothing.
     */
    fun reportMissingFlow(name: String?) {
        name?.let {
            logger.log(
                "Can’t end flow, No flow existing with name %R, please start the flow by calling startFlow first."
                    .replace("%R", it)
            )
        }
    }
}
