package app.telemetry

import app.device.AppVersion

/** The basic device, OS and app values an agent event is enriched with. */
class BasicMetrics {
    var manufacturer: String? = null
    var model: String? = null
    var isRooted: Boolean = false
    var osName: String = ""
    var osVersion: String = ""
    var packageName: String? = null
    var appVersion: AppVersion? = null
}
