/*
 * Carries an endpoint, a body with its compression flag, server state, an optional beacon config
 * and an optional retry-after value.
 */
package app.timing3

import app.beacon.BeaconConfig
import app.events3.EndPointInfo
import app.server.TerminationStateHandler

class ConfigInput(val endPointInfo: EndPointInfo, val body: String, val isCompressed: Boolean, val serverData: TerminationStateHandler, val beaconConfig: BeaconConfig?, val retryAfter: Int?)
