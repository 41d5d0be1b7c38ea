package com.appsflyer.deeplink

/** Stand-in (the attribution SDK isn't served): receives deep link results. */
fun interface DeepLinkListener {
    fun onDeepLinking(deepLinkResult: DeepLinkResult)
}
