// Stand-in for an internal interface of the AppsFlyer SDK (not served by any registry), written
// from its one implementer in this app.
package com.appsflyer.internal

/** Told when a remote config update of the attribution SDK has finished. */
interface AFe1tSDK {
    fun onRemoteConfigUpdateFinished(sdk: AFe1pSDK)
}
