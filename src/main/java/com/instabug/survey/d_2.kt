package com.instabug.survey

import app.model.CountryInfo

/**
 * The survey SDK's survey manager: the one instance once the SDK started ([g]); [k] closes any survey
 * shown before a new one shows. It also hears the country the user's location was resolved to ([a]).
 */
open class d_2 {
    @JvmField
    var closedShown = false

    open fun a(countryInfo: CountryInfo) {}

    fun k() {
        closedShown = true
    }

    companion object {
        @Volatile
        private var instance: d_2? = null

        @JvmStatic
        fun g(): d_2? = instance

        @JvmStatic
        fun start() {
            instance = d_2()
        }
    }
}
