/*
 * Turns one of four metric sources into an attribute list. Each public constructor tags its
 * payload with a kind code: 0 for basic metrics, 1 for the network provider, 2 for the time window
 * and 3 for time metrics. supply switches on that code, casts the payload back, fills an
 * AttributeBuilder and passes it to ListFactory.build. The primary constructor is private, so each
 * kind code can only arrive with its matching payload type.
 */
package app.enrichment

import app.agent.AgentCore
import providers.NetworkMetricsProvider
import app.network5.NetworkType
import app.telemetry.TimeWindow
import builders.AttributeBuilder
import collections.ListFactory
import util.putAttribute
import util.putValue

/**
 * A single point where different types of metrics are adapted to attributes.
 */
class MetricsAdapter private constructor(
    val kind: Int,
    val payload: Any
) : MetricsSupplier {
    constructor(formattedBasicMetrics: FormattedBasicMetrics) : this(0, formattedBasicMetrics)

    constructor(networkMetricsProvider: NetworkMetricsProvider) : this(1, networkMetricsProvider)

    constructor(sessionInformationMetrics: TimeWindow) : this(2, sessionInformationMetrics)

    constructor(metrics: TimeMetrics) : this(3, metrics)

    override fun supply(): AttributeBuilder {
        // Kind 3 is handled by the else branch, so the cast there relies on only the four
        // constructors setting kind.
        return when (kind) {
            0 -> {
                val payload = payload as FormattedBasicMetrics
                AttributeBuilder().apply {
                    // device
                    with(payload.deviceMetrics) {
                        putValue("device.screen.width", screenWidth)
                        putValue("device.screen.height", screenHeight)
                        putAttribute("device.manufacturer", manufacturer)
                        putAttribute("device.model.identifier", modelIdentifier)
                        putAttribute("device.is_rooted", isRooted)
                        putValue("device.orientation", orientation)
                        putValue("device.battery.level", batteryLevel)
                    }

                    // os
                    with(payload.osMetrics) {
                        putAttribute("os.name", name)
                        putAttribute("os.version", version)
                    }

                    // app
                    with(payload.appMetrics) {
                        // app.version
                        appVersionFormatted?.let {
                            putAttribute("app.version", it.version)
                            putAttribute("app.short_version", it.shortVersion)
                        }

                        // The bundle is added even when the version block above was skipped for a
                        // null formatted version.
                        putAttribute("app.bundle", bundle)
                    }

                    // geo
                    payload.geoLocationMetrics?.let {
                        // Latitude and longitude are only added when geo metrics are present.
                        putAttribute("geo.location.lat", it.latitude)
                        putAttribute("geo.location.lon", it.longitude)
                    }
                }.let { ListFactory.build(it) }
            }

            1 -> {
                // The provider's target must be an AgentCore; any other target throws
                // ClassCastException here.
                val agent = (payload as NetworkMetricsProvider).target as AgentCore
                // Maps every NetworkType to a fixed label, for example CELLULAR becomes "cell" and
                // NONE becomes "unavailable".
                val value = agent.connectivity.currentNetworkType().run {
                    when (this) {
                        NetworkType.WIFI -> "wifi"
                        NetworkType.CELLULAR -> "cell"
                        NetworkType.ETHERNET -> "wired"
                        NetworkType.OTHER -> "unknown"
                        NetworkType.NONE -> "unavailable"
                    }
                }
                AttributeBuilder().apply {
                    putValue("network.connection.type", value)
                }.let { ListFactory.build(it) }
            }

            2 -> {
                val payload = payload as TimeWindow
                AttributeBuilder().apply {
                    // The window start becomes the instance id and the window end becomes the sid,
                    // each as a decimal string, so 1700 becomes "1700".
                    putAttribute("dt.rum.instance.id", payload.startMillis.toString())
                    putAttribute("dt.rum.sid", payload.endMillis.toString())
                }.let { ListFactory.build(it) }
            }

            else -> {
                val payload = payload as TimeMetrics
                AttributeBuilder().apply {
                    putAttribute("start_time", payload.startTime)
                    putAttribute("duration", payload.duration)
                }.let { ListFactory.build(it) }
            }
        }
    }


}
