/*
 * Stores app flows and their attributes in a local database, with one class acting as either a
 * flow starter or an attribute setter depending on which constructor built it. Both paths first
 * check the feature validator and the name validator, sanitize the input, and call the refresh
 * action with a time value before touching storage. Starting a flow ends any open flow of the same
 * name in the current app launch and inserts a new row. Setting an attribute updates an existing
 * key, inserts it under a store limit, or deletes it when the value is null. Every database step
 * is skipped while the feature is disabled, and database failures are caught and passed to the
 * store's reportError.
 */
package app.flow3

import android.content.ContentValues
import apm.ApmConfiguration
import apm.ApmConfigurationProvider
import app.attributes.AttributeValidator
import app.core.GenericAdapter
import app.flow.AppFlowEnder
import app.flow.AppFlowStore
import instabug.apm.AppFlowProcessor
import instabug.apm.FeatureEnabledValidator
import app.sessions.SessionHandler
import app.state3.AppStateEvent
import app.telemetry2.AppFlowAttribute
import app.telemetry2.AppLaunchInfo
import app.telemetry2.FlowAttributeEntity
import app.tracing.AppStateProvider
import app.validators.Sanitizer
import app.validators.Validator
import com.google.crypto.tink.shaded.protobuf.j_2
import com.google.firebase.messaging.w_2
import logging.ApmLogger
import networklog.TimedValue

/**
 * The constructor fixes which path invoke runs: the one taking a flow-name validator sets mode 1,
 * and the one taking an attribute validator sets mode 0.
 */
class AppFlowHandler : FlowAction {
    // 0 sets a flow attribute, 1 starts a flow
    val mode: Int
    /**
     * Supplies the configuration checked before each database step, the current app launch id, the
     * session handler and the flow store.
     */
    val handler: AppFlowEnder
    val logger: ApmLogger
    val configurationsValidator: Validator
    val nameValidator: Validator
    val nameSanitizer: Sanitizer
    // app flow configurations when setting attributes, app state provider when starting flows
    val provider: Any
    /**
     * Called with a time value before any database step; in attribute mode a result of true means
     * no matching flow exists, so the attribute is dropped.
     */
    val refreshUseCase: FlowAction

    constructor(
        handler: AppFlowEnder,
        logger: ApmLogger,
        configurationsValidator: w_2,
        flowNameValidator: GenericAdapter,
        flowNameSanitizer: AppFlowProcessor,
        appStateProvider: j_2,
        refreshBackgroundFlowUseCase: FlowAction
    ) {
        mode = 1
        this.handler = handler
        this.logger = logger
        this.configurationsValidator = configurationsValidator
        nameValidator = flowNameValidator
        nameSanitizer = flowNameSanitizer
        provider = appStateProvider
        refreshUseCase = refreshBackgroundFlowUseCase
    }

    /**
     * In both modes the parameter must be a TimedValue or the cast throws; the return value is
     * always Unit.
     */
    override fun invoke(param: Any?): Any {
        when (mode) {
            0 -> attributeFlow(param as TimedValue<*>)
            else -> startFlow(param as TimedValue<*>)
        }
        return Unit
    }

    /**
     * All three queries pick the same row: the newest unended flow with the sanitized name in the
     * current app launch, so an older abandoned flow of that name is never touched.
     */
    private fun attributeFlow(timed: TimedValue<*>) {
        if (!configurationsValidator.isValid(Unit)) return
        if (!nameValidator.isValid(timed.value)) return

        val name = timed.value
        // A null sanitizer result drops the attribute without a warning; the unsanitized input is
        // kept in the pair because the warnings quote the original name and key, while the queries
        // use the sanitized ones.
        val sanitized = nameSanitizer.sanitize(name) as AppFlowAttribute? ?: return
        val isSanitizationSkipped = Pair(name, sanitized)
        val onlyFlags = refreshUseCase.invoke(timed.timeCapture.d())
        val noFlowExists = onlyFlags == true
        if (noFlowExists) {
            (name as AppFlowAttribute).name?.let { flowName ->
                val text = "Can’t set flow attribute, No flow existing with name %R, please start the flow by calling startFlow first."
                val value = text.replace("%R", flowName)
                logger.logWarning(value)
            }
        }
        // Returns after the warning, so nothing is written for a flow the refresh reported as
        // missing.
        val isEnabledAndHasFlow = isSanitizationSkipped.takeIf { noFlowExists.not() } ?: return
        val original = isEnabledAndHasFlow.first as AppFlowAttribute
        val sanitizedName = isEnabledAndHasFlow.second.name ?: return
        val key = isEnabledAndHasFlow.second.key ?: return
        // A null value removes the key; a non-null value updates or adds it.
        val value: String? = isEnabledAndHasFlow.second.value

        if (value != null) {
            val flowConfigurations = handler.configurations as ApmConfiguration
            val out = if (flowConfigurations.isFeatureEnabled()) {
                val appLaunchId = handler.getAppLaunchId()
                val store = handler.cacheHandler as AppFlowStore
                val updatedCount = runCatching {
                    val values = ContentValues()
                    values.put("value", value)
                    store.database().update(
                        "apm_flow_attribute",
                        values,
                        "flow_id IN (SELECT id FROM apm_flow WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 ORDER BY id DESC LIMIT 1) AND key = ?",
                        arrayOf(sanitizedName, appLaunchId, key)
                    )
                }.onFailure { store.reportError("update app flow attribute", it) }.getOrNull()
                // An update that throws counts as zero rows, so it falls through to the insert
                // attempt.
                updatedCount != null && updatedCount > 0
            } else {
                null
            }
            // out is null while the feature is disabled, so only an enabled store with no matching
            // key goes on to insert; a successful update ends the call here.
            val shouldInsertAttribute = out == false

            if (shouldInsertAttribute) {
                val attributesCount = if (flowConfigurations.isFeatureEnabled()) {
                    val appLaunchId = handler.getAppLaunchId()
                    val store = handler.cacheHandler as AppFlowStore
                    val count = runCatching {
                        val cursor = store.database().rawQuery(
                            "SELECT COUNT(*) FROM apm_flow_attribute WHERE flow_id IN (SELECT id FROM apm_flow WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 ORDER BY id DESC LIMIT 1)",
                            arrayOf(sanitizedName, appLaunchId)
                        )
                        cursor?.let { openedCursor ->
                            try {
                                openedCursor.takeIf { it.moveToFirst() }?.getInt(0) ?: 0
                            } finally {
                                openedCursor.close()
                            }
                        }
                    }.onFailure { store.reportError("getting attribute count", it) }.getOrNull()
                    // A failed query or a null cursor reads as zero attributes, which lets the
                    // insert go ahead.
                    count ?: 0
                } else {
                    null
                }

                if (attributesCount != null) {
                    val attributesLimit = (provider as ApmConfiguration).attributesStoreLimit
                    // The check is strictly below the limit: with attributesStoreLimit 5, four
                    // stored attributes allow the insert, while five give the max-attributes
                    // warning.
                    if (attributesCount < attributesLimit) {
                        val sanitizedName1 = original.name
                        val inserted = if (flowConfigurations.isFeatureEnabled()) {
                            val appLaunchId = handler.getAppLaunchId()
                            val store = handler.cacheHandler as AppFlowStore
                            // Returns a null id when no open flow with this name exists in the
                            // current launch, or when the query throws.
                            val flowId = runCatching {
                                val cursor = store.database().rawQuery(
                                    "SELECT id FROM apm_flow WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 ORDER BY id DESC LIMIT 1",
                                    arrayOf(sanitizedName, appLaunchId)
                                )
                                cursor?.let { openedCursor ->
                                    try {
                                        openedCursor.takeIf { it.moveToFirst() }
                                            ?.getLong(openedCursor.getColumnIndexOrThrow("id"))
                                    } finally {
                                        openedCursor.close()
                                    }
                                }
                            }.onFailure { store.reportError("get app flow by name", it) }.getOrNull()
                            // -1 stands for no row added, whether the flow was missing or the
                            // insert threw; SQLiteDatabase.insert also returns -1 on its own
                            // errors.
                            val insertedId = if (flowId != null) {
                                runCatching {
                                    store.database().insert(
                                        "apm_flow_attribute",
                                        store.attributeMapper.map(FlowAttributeEntity(key, value, flowId)) as ContentValues
                                    )
                                }.onFailure { store.reportError("add app flow attribute", it) }.getOrNull() ?: -1L
                            } else {
                                -1L
                            }
                            insertedId != -1L
                        } else {
                            null
                        }
                        // inserted is null when the feature reads as disabled at this step, and
                        // then no warning is logged.
                        if (inserted == false) {
                            sanitizedName1?.let { eventName ->
                                val text1 = "Can’t set flow attribute, No flow existing with name %R, please start the flow by calling startFlow first."
                                val value1 = text1.replace("%R", eventName)
                                logger.logWarning(value1)
                            }
                        }
                    } else {
                        val eventName = original.name
                        val key1 = original.key
                        // With key "plan", flow name "checkout" and limit 5, the message reads:
                        // Flow attribute "plan" wasn't added to "checkout" ... up to 5 attributes.
                        // A null key or name becomes an empty string.
                        val text1 = "Flow attribute \"%R1\" wasn't added to \"%R2\". Max allowed trace attributes reached. Please note that you can add up to %R3 attributes to the same flow"
                        val replacement = key1 ?: ""
                        val replaced = text1.replace("%R1", replacement)
                        val replacement1 = eventName ?: ""
                        val replaced1 = replaced.replace("%R2", replacement1)
                        val replacement2 = attributesLimit.toString()
                        val value1 = replaced1.replace("%R3", replacement2)
                        logger.logWarning(value1)
                    }
                }
            }
        } else {
            // Deletes only the given key from the newest open flow of that name; no row matching
            // is not reported.
            if ((handler.configurations as ApmConfiguration).isFeatureEnabled()) {
                val appLaunchId = handler.getAppLaunchId()
                val store = handler.cacheHandler as AppFlowStore
                runCatching {
                    store.database().delete(
                        "apm_flow_attribute",
                        "flow_id IN (SELECT id FROM apm_flow WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 ORDER BY id DESC LIMIT 1) AND key = ?",
                        arrayOf(sanitizedName, appLaunchId, key)
                    )
                }.onFailure { store.reportError("remove app flow attribute", it) }.getOrNull()
            }
        }
    }

    /**
     * Validates and sanitizes the name, ends any open flow of the same name, then inserts the new
     * flow row; each database step is skipped while the feature is disabled.
     */
    private fun startFlow(timed: TimedValue<*>) {
        if (!configurationsValidator.isValid(Unit)) return
        if (!nameValidator.isValid(timed.value)) return
        val sanitizedModel = TimedValue(nameSanitizer.sanitize(timed.value), timed.timeCapture)
        // A null sanitized name ends the call before the refresh runs.
        val flowInfo = sanitizedModel.value?.let { TimedValue(it, sanitizedModel.timeCapture) } ?: return
        val timeCapture = flowInfo.timeCapture
        // Here the refresh result is ignored, unlike in attribute mode.
        refreshUseCase.invoke(timeCapture.d())
        val sanitizedName = flowInfo.value as String
        val flowConfigurations = handler.configurations as ApmConfiguration
        val updateFlag = if (flowConfigurations.isFeatureEnabled()) {
            val appLaunchId = handler.getAppLaunchId()
            val store = handler.cacheHandler as AppFlowStore
            // Marks every unended flow with this name in the current launch as ended, with
            // end_reason 2, before the new row is inserted.
            val dbEndedCount = runCatching {
                val values = ContentValues()
                values.put("end_reason", 2)
                values.put("is_ended", true)
                store.database().update(
                    "apm_flow",
                    values,
                    "apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                    arrayOf(sanitizedName, appLaunchId)
                )
            }.onFailure { store.reportError("end app flow with reason", it) }.getOrNull()
            // A thrown update counts as nothing abandoned, so no warning is logged.
            dbEndedCount != null && dbEndedCount > 0
        } else {
            null
        }
        // a running flow with the same name was abandoned
        if (updateFlag == true) {
            val text = "A flow with name %R already started, It will be abandoned and a new flow with the same name will be started."
            val value = text.replace("%R", sanitizedName)
            logger.logWarning(value)
        }
        val startMs = timeCapture.c()
        val endMs = timeCapture.a()
        // A null state counts as foreground; otherwise only a Foreground event does.
        val state = (provider as AppStateProvider).invoke() as AppStateEvent?
        val isForeground = state?.let { it is AppStateEvent.Foreground } ?: true

        if (flowConfigurations.isFeatureEnabled()) {
            val appLaunchId = handler.getAppLaunchId()
            val sessionHandler = handler.sessionHandler as SessionHandler
            // The session id and secondary id are null when there is no current or last session.
            val appLaunchInfo = AppLaunchInfo(
                sanitizedName,
                appLaunchId,
                sessionHandler.currentSession()?.id,
                sessionHandler.lastSession?.secondaryId,
                startMs,
                endMs,
                isForeground
            )
            val store = handler.cacheHandler as AppFlowStore
            runCatching {
                store.database().insert("apm_flow", store.flowMapper.map(appLaunchInfo) as ContentValues)
            }.onFailure { store.reportError("insert new app flow", it) }.getOrNull()
        }
    }

    /**
     * Builds the attribute-setting handler; its provider is read for attributesStoreLimit.
     */
    constructor(
        handler: AppFlowEnder,
        logger: ApmLogger,
        configurationsValidator: FeatureEnabledValidator,
        attributeValidator: AttributeValidator,
        attributeSanitizer: AppFlowProcessor,
        appFlowConfigurations: ApmConfigurationProvider,
        refreshBackgroundFlowUseCase: FlowAction
    ) {
        mode = 0
        this.handler = handler
        this.logger = logger
        this.configurationsValidator = configurationsValidator
        nameValidator = attributeValidator
        nameSanitizer = attributeSanitizer
        provider = appFlowConfigurations
        refreshUseCase = refreshBackgroundFlowUseCase
    }
}
