package com.appsflyer.deeplink

/** Stand-in (the attribution SDK isn't served): the outcome of a deep link lookup. */
class DeepLinkResult(val deepLink: DeepLink, val status: Status) {
    enum class Status { FOUND, NOT_FOUND, ERROR }

    class DeepLink(val deepLinkValue: String?)
}
