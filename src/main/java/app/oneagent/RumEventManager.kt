/*
 * Enriches a raw RUM event and stores it, working on a background coroutine so the caller never
 * waits. Each event is gated on server and dynamic configuration, then goes through a fixed order
 * of steps. First come device, OS, app, location, network and timing attributes. Next, registered
 * modifiers may change the event within limits. Then protected attributes are stamped, the
 * overridden keys are listed, and a size check runs before the database insert. Shared state is
 * the eventModifiers queue and the BasicMetrics cached on the basic metrics provider, which the
 * first enriched event fills in and later events reuse.
 */
package app.oneagent

import android.content.Context
import android.os.Build
import app.config4.ConfigRepository
import providers.NetworkMetricsProvider
import config.AgentConfiguration
import app.device.AppVersionProvider
import app.device.DeviceInfoProvider
import app.dynamicconfig.DynamicConfigSource
import app.enrichment.ApiReportSupplier
import app.enrichment.AppMetrics
import app.enrichment.AppVersionMetrics
import app.enrichment.AttributeDataSource
import app.enrichment.ClassNameMapper
import app.enrichment.DeviceMetrics
import app.enrichment.EnrichedJsonContainer
import app.enrichment.EnrichmentAttribute
import app.enrichment.FormattedBasicMetrics
import app.enrichment.GeoLocationMetrics
import app.enrichment.JsonAttribute
import app.enrichment.MetricsAdapter
import app.enrichment.ModificationMerger
import app.enrichment.OsMetrics
import app.enrichment.ProtectedAttribute
import app.enrichment.ReservedKeys
import app.enrichment.TimeMetrics
import app.events3.EventDatabase
import app.events3.EventRecord
import app.flags.EnabledState
import app.metrics.BasicMetricsProvider
import app.module.AppModule
import app.util.AppUtils as RootDetection
import app.settings4.CacheManager
import app.support2.UiUtils
import app.telemetry.BasicMetrics
import app.telemetry.LocationSample
import app.telemetry.TimeWindow
import app.validation.AttributeValidator
import app.enrichment.MetricsProviders
import app.brilaro.Logger2 as DebugLogger
import app.config4.Configuration
import serialization.Serializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import reporting.DataPolicyList
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds the dependencies for enrichment; addEvent is the only entry point and all of its work runs
 * asynchronously.
 */
class RumEventManager(
    val setupConfiguration: AgentConfiguration,
    val eventDatabase: EventDatabase,
    val metricsProviders: MetricsProviders,
    val viewContextStorage: Serializer,
    val serverConfigurationDataSource: ConfigRepository,
    val dynamicConfigDataSource: DynamicConfigSource
) : RumEventProcessor {

    /**
     * Each addEvent call launches its own job here on the Default dispatcher, so events are
     * processed concurrently and may be stored in a different order than they were added.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * A concurrent queue lets modifiers be registered from any thread while events are iterating
     * it; its iterator is weakly consistent and does not throw on concurrent additions.
     */
    val eventModifiers = ConcurrentLinkedQueue<EnrichApiAttributeModifier>()

    /**
     * Returns at once; filtering, enrichment and storage happen in the launched coroutine, and
     * contextArgs is only passed through to the modifiers and logged.
     */
    fun addEvent(
        jsonObject: JSONObject,
        startTime: Long,
        durationMillis: Long,
        sessionInformationMetrics: TimeWindow,
        isCustomEvent: Boolean,
        contextArgs: Array<Any?>?
    ) {
        // Converts through Duration and back to whole milliseconds, so 1500 ms stays 1500.
        val duration = durationMillis.toDuration(DurationUnit.MILLISECONDS)
        val timeMetrics = TimeMetrics(startTime, duration.inWholeMilliseconds)

        coroutineScope.launch {
            // Falls back to a default Configuration when none has been observed yet.
            val captureEventsOn = serverConfigurationDataSource.observeConfiguration() ?: Configuration(1024, 256, 0L, true)
            val captureOn = dynamicConfigDataSource.state
            // The event is dropped without any enrichment unless capture is enabled on the server,
            // the dynamic state is an EnabledState and it does not restrict capture to
            // high-priority events.
            if (!captureEventsOn.captureEnabled || captureOn !is EnabledState || captureOn.onlyHighPriorityEvents) {
                DebugLogger.log("dtxDispatchingEvents", "event not dispatched because capture is off: $captureEventsOn")
                return@launch
            }

            val appId = setupConfiguration.applicationId
            val configuration = setupConfiguration.version
            val deviceMetrics = AttributeDataSource(appId, configuration, metricsProviders, isCustomEvent)
            val modifiers = this@RumEventManager.eventModifiers

            // enrichment of basic event attributes
            val basicMetricsProvider = metricsProviders.a as BasicMetricsProvider
            // Basic device and app metrics are computed lazily and cached on the provider, so
            // Build fields, root detection and the app version are read only while the cache is
            // empty.
            if (basicMetricsProvider.cachedMetrics == null) {
                val context = basicMetricsProvider.context as Context
                val appVersion = AppVersionProvider(context, AppModule()).load()
                val builder = BasicMetrics()
                builder.manufacturer = Build.MANUFACTURER
                builder.model = Build.MODEL
                builder.isRooted = RootDetection.isDeviceRooted()
                builder.osName = "Android"
                builder.osVersion = Build.VERSION.RELEASE
                builder.packageName = context.packageName
                builder.appVersion = appVersion
                // The cache receives a fresh BasicMetrics copied from the builder, not the builder
                // itself.
                basicMetricsProvider.cachedMetrics = BasicMetrics().apply {
                    this.manufacturer = builder.manufacturer
                    this.model = builder.model
                    this.isRooted = builder.isRooted
                    this.osName = builder.osName
                    this.osVersion = builder.osVersion
                    this.appVersion = appVersion
                    this.packageName = builder.packageName
                }
            }
            val basicMetrics = basicMetricsProvider.cachedMetrics as BasicMetrics

            val device = DeviceInfoProvider.getInstance()
            // Refreshes the shared device info before its screen size, orientation, percentage and
            // location are read below.
            device.refresh()

            val deviceDimensions = device.screenSize
            // A missing screen size becomes -1 for both sides, which the metadata check below
            // turns into null dimensions.
            val width = deviceDimensions?.width ?: -1
            val height = deviceDimensions?.height ?: -1
            val availabilityNumber = device.failures
            val availabilityPercent = device.successes
            val deviceGeoPoint = device.location
            val deviceMetrics2 = LocationSample().apply {
                this.attempts = height
                this.failures = availabilityNumber
                this.successes = availabilityPercent
                this.location = deviceGeoPoint
            }

            val device2 = LocationSample().apply {
                this.attempts = height
                this.failures = availabilityNumber
                this.successes = availabilityPercent
                this.location = deviceGeoPoint
            }
            // Dimensions are reported only when both are non-negative, e.g. 1080 by 2340 gives the
            // pair (1080, 2340).
            val metadata = if (deviceDimensions != null && width >= 0 && height >= 0) {
                width to height
            } else {
                null
            }

            val info = basicMetrics.appVersion
            val version = if (info != null) {
                AppVersionMetrics(info.versionCode.toString(), info.versionName)
            } else null

            val deviceMetrics4 =
                DeviceMetrics(
                    if (metadata != null) metadata.first else null,
                    if (metadata != null) metadata.second else null,
                    basicMetrics.manufacturer,
                    basicMetrics.model,
                    basicMetrics.isRooted,
                    when (device2.failures) {
                        // Orientation code 1 maps to portrait and 2 to landscape; any other value
                        // omits the orientation.
                        1 -> "portrait"
                        2 -> "landscape"
                        else -> null
                    },
                    device2.successes.takeIf { it in 0..100 })

            val osMetrics = OsMetrics(basicMetrics.osName, basicMetrics.osVersion)

            val appMetrics = AppMetrics(version, basicMetrics.packageName)

            val latLong = device2.location?.let {
                // Coordinates are rounded to two decimals with HALF_UP, e.g. 48.2087 becomes
                // 48.21.
                val roundedLat = BigDecimal(it.latitude).setScale(2, RoundingMode.HALF_UP).toDouble()
                val roundedLong = BigDecimal(it.longitude).setScale(2, RoundingMode.HALF_UP).toDouble()
                GeoLocationMetrics(roundedLat, roundedLong)
            }

            val geoLocationMetrics =
                FormattedBasicMetrics(deviceMetrics4, osMetrics, appMetrics, latLong)
            val adapter = MetricsAdapter(geoLocationMetrics)
            val invoke = metricsProviders.b as NetworkMetricsProvider
            val multiCallbackAdapter = MetricsAdapter(invoke)
            // Order of the attribute providers; the API report supplier is included only for
            // custom events.
            val metrics = buildList {
                add(adapter)
                add(multiCallbackAdapter)
                add(MetricsAdapter(timeMetrics))
                if (isCustomEvent) {
                    add(ApiReportSupplier())
                }
            }
            // Collects the providers' attributes into one key-to-attribute map.
            val dataPolicyList = DataPolicyList(metrics, 0)
            DebugLogger.log("dtxEnrichment", "rum event: $jsonObject")
            val enrichmentAttributes = dataPolicyList.buildMap()
            // Enrichment writes into the result of deepCopyJson, not into jsonObject itself.
            val eventAfterBasicEnrichment = UiUtils.deepCopyJson(jsonObject)

            val overriddenAttributes = ArrayList<EnrichmentAttribute>()
            // A value the event already carries wins over auto-enrichment; for example, if the
            // event has a key set to "X" and enrichment offers "Y", "X" stays and the "Y"
            // attribute is recorded as overridden. Absent keys, or keys with an equal value, get
            // the enrichment value.
            enrichmentAttributes.forEach { (key, basicEnrichmentAttributeValue) ->
                val existingValueInRumEvent = eventAfterBasicEnrichment.opt(key)

                if (existingValueInRumEvent != null && existingValueInRumEvent != basicEnrichmentAttributeValue.value) {
                    DebugLogger.log("dtxEnrichment", "auto-enrichment value overwritten: $basicEnrichmentAttributeValue is overwritten with custom value: $existingValueInRumEvent")
                    overriddenAttributes.add(basicEnrichmentAttributeValue)
                } else {
                    eventAfterBasicEnrichment.put(key, basicEnrichmentAttributeValue.value)
                }
            }
            var enrichmentResult = EnrichedJsonContainer(eventAfterBasicEnrichment, overriddenAttributes)

            DebugLogger.log("dtxEnrichment", "rum event after basic enrichment: overridden attributes: $overriddenAttributes; event: $eventAfterBasicEnrichment")

            // The modification phase runs only when at least one modifier is registered; otherwise
            // the basic enrichment result goes straight to protection.
            if (modifiers.isNotEmpty()) {
                DebugLogger.log("dtxEnrichment", "apply modifications: with ${modifiers.size} modifier(s); context: ${contextArgs?.joinToString(prefix = "[", postfix = "]", transform = ClassNameMapper.INSTANCE)}")

                var encounteredModifierException = false
                // Modifiers edit a separate copy, which is then compared key by key with
                // enrichmentResult to decide what to accept.
                val basicEnrichedEvent = UiUtils.deepCopyJson(eventAfterBasicEnrichment)
                // Modifiers run in queue order on the same copy, so each sees earlier changes; an
                // exception is logged and the remaining modifiers still run.
                modifiers.forEach { modifier ->
                    try {
                        modifier.onEnrichRumApiEvent(basicEnrichedEvent, contextArgs)
                    }
                    catch (e: Exception) {
                        encounteredModifierException = true
                        DebugLogger.logError("dtxEnrichment", "apply modifications: event modifier caused exception", e)
                    }
                }

                // merge the changes made by the event modifiers into the enriched event
                val modificationMerger = ModificationMerger(enrichmentResult)
                val mergedOverriddenAttributes = modificationMerger.overriddenAttributes
                val removedAttributes = ArrayList<EnrichmentAttribute>()
                val mergedJson = modificationMerger.json
                // iterate over a snapshot, attributes are removed from the json inside the loop
                val existingKeys = mergedJson.keys().asSequence().toList().iterator()
                while (existingKeys.hasNext()) {
                    val key = existingKeys.next()
                    // A key missing from the modified copy counts as a removal. It is honoured
                    // unless ReservedKeys protects it or it is start_time, duration or end_time;
                    // honoured removals skip the protected-key log through continue.
                    if (!basicEnrichedEvent.has(key)) {
                        if (!ReservedKeys.isReserved(key)) {
                            if (key !in ReservedKeys.reservedKeys && key !in arrayOf("start_time", "duration", "end_time")) {
                                removedAttributes.add(EnrichmentAttribute(key, mergedJson.get(key)))
                                mergedJson.remove(key)
                                DebugLogger.log("dtxEnrichment", "merge modifications: attribute '$key' has been removed by event modifier")
                                continue
                            }
                        }
                        DebugLogger.log("dtxEnrichment", "merge modifications: removing of protected attribute '$key' is not allowed and thus ignored")
                    }
                }
                // Removed attributes are listed as overridden so they end up in
                // dt.rum.overridden_keys.
                mergedOverriddenAttributes.addAll(removedAttributes)

                val droppedKeys = modificationMerger.droppedKeys
                // Second pass over the modified copy: keys it added and keys whose value it
                // changed.
                for (key in basicEnrichedEvent.keys().asSequence().asIterable()) {
                    val modifiedValue = UiUtils.unwrapJsonValue(basicEnrichedEvent.get(key))
                    val jsonAttribute = JsonAttribute(key, modifiedValue)
                    if (!mergedJson.has(key)) {
                        // The counter lives on the merger, so once 50 attributes have been
                        // accepted every further new key is dropped and counted as dropped.
                        if (modificationMerger.addedAttributeCount >= 50) {
                            DebugLogger.log("dtxEnrichment", "merge modifications: adding more than 50 attributes using event modifiers is not allowed; dropping: '$key'")
                            droppedKeys.add(key)
                        } else {
                            // New keys must pass the addition rules; a null result from the
                            // validator drops the key.
                            val validAttribute = AttributeValidator.validate(jsonAttribute, modificationMerger.additionRules)
                            if (validAttribute != null) {
                                mergedJson.put(validAttribute.key, validAttribute.value)
                                modificationMerger.addedAttributeCount++
                            } else {
                                droppedKeys.add(key)
                            }
                        }
                    } else if (mergedJson.get(key) != modifiedValue) {
                        // Changed values must pass the stricter overwrite rules; if accepted, the
                        // previous value is recorded as overridden.
                        val validAttribute = AttributeValidator.validate(jsonAttribute, modificationMerger.overwriteRules)
                        if (validAttribute != null) {
                            val previousAttribute = EnrichmentAttribute(key, mergedJson.get(key))
                            mergedJson.put(validAttribute.key, validAttribute.value)
                            mergedOverriddenAttributes.add(previousAttribute)
                            DebugLogger.log("dtxEnrichment", "merge modifications: attribute '$key' is overwritten by $validAttribute")
                        } else {
                            droppedKeys.add(key)
                        }
                    }
                }
                // ORed with any existing flag, so a true value already in the event is never reset
                // to false.
                val hasDroppedFields = mergedJson.optBoolean("dt.rum.api.has_dropped_fields")
                mergedJson.put("dt.rum.api.has_dropped_fields", droppedKeys.isNotEmpty() || hasDroppedFields)
                enrichmentResult = EnrichedJsonContainer(mergedJson, mergedOverriddenAttributes)

                if (encounteredModifierException) {
                    enrichmentResult.enrichedJson.put("dt.rum.has_enrich_api_exception", true)
                }
            }

            DebugLogger.log("dtxEnrichment", "rum event after modifications: overridden attributes: ${enrichmentResult.overriddenAttributes}; event: ${enrichmentResult.enrichedJson}")


            // enrichment of protected attributes
            val protectedProvider = ProtectedAttribute(deviceMetrics.applicationId, deviceMetrics.agentVersion)
            val simpleProtectedProvider = MetricsAdapter(sessionInformationMetrics)
            val protectedTimeMetricsProvider = buildList {
                add(protectedProvider)
                add(simpleProtectedProvider)
            }
            val protectedAttributes = DataPolicyList(protectedTimeMetricsProvider, 0).buildMap()

            protectedAttributes.forEach { (protectedKey, protectedValue) ->
                if (enrichmentResult.enrichedJson.has(protectedKey)) {
                    DebugLogger.log(
                        "dtxEnrichment",
                        "protected attribute integration: encountered key '$protectedKey'" +
                                " which is protected and will be overwritten with $protectedValue"
                    )
                }

                enrichmentResult.enrichedJson.put(protectedKey, protectedValue.value)
            }

            // Any dt.rum.overridden_keys supplied by the event or a modifier is discarded, so the
            // key only ever holds the list built below.
            if (enrichmentResult.enrichedJson.remove("dt.rum.overridden_keys") != null) {
                DebugLogger.log("dtxEnrichment", "protected attribute integration: encountered key 'dt.rum.overridden_keys' which is protected and will be removed")
            }

            // add list of modified keys to the data
            val finalEvent = if (enrichmentResult.overriddenAttributes.isNotEmpty()) {
                // JSONObject.put returns the same object, so finalEvent is the enriched JSON in
                // both branches, with only the keys of the overridden attributes.
                val overriddenKeysString = JSONArray(enrichmentResult.overriddenAttributes.map { it.key })
                enrichmentResult.enrichedJson.put("dt.rum.overridden_keys", overriddenKeysString)
            } else {
                enrichmentResult.enrichedJson
            }

            // store event
            DebugLogger.log("dtxEnrichment", "rum event after full enrichment: $finalEvent")


            val data = finalEvent.toString()
            // The size is the UTF-8 byte count of the serialized event, compared with
            // maxEventSizeKb times 1024, e.g. a limit of 4 allows up to 4096 bytes.
            val rawSize = data.toByteArray().size

            if (rawSize <= captureEventsOn.maxEventSizeKb * 1024) {
                val event = EventRecord(0L, data, timeMetrics.startTime, false, rawSize)
                DebugLogger.log("dtxDispatchingEvents", "storing event: $event")
                eventDatabase.insert(event)
            } else {
                DebugLogger.log("dtxDispatchingEvents", "event is dropped because its too big: $rawSize bytes")
            }
        }
    }
}
