// Stand-in for an internal class of the AppsFlyer SDK (not served by any registry): the result of
// a remote config update, written from its one caller in this app.
package com.appsflyer.internal

/** The outcome of fetching the attribution SDK's remote config. */
class AFe1pSDK
