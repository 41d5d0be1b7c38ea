// Stand-in for an internal class of the AppsFlyer SDK (not served by any registry), written from
// its one caller in this app: it keeps the last remote config update it was handed.
package com.appsflyer.internal

/** The attribution SDK's config holder. */
class AFa1bSDK {
    @JvmField
    var lastUpdate: AFe1pSDK? = null

    companion object {
        @JvmStatic
        fun c(holder: AFa1bSDK, update: AFe1pSDK) {
            holder.lastUpdate = update
        }
    }
}
