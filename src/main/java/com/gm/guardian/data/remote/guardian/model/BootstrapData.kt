/*
 * Holds the minimum and latest versions for terms, privacy and Android, plus an optional upcoming
 * Android minimum, customer service details and Alexa terms and privacy versions. It is read by a
 * Moshi-generated adapter and built as a Retainable under RetainableKey.BOOTSTRAP.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BootstrapData(
    val minTerms: VersionDetails,
    val latestTerms: VersionDetails,

    val minPrivacy: VersionDetails,
    val latestPrivacy: VersionDetails,

    val minAndroid: VersionDetails,
    val latestAndroid: VersionDetails,
    val upcomingMinAndroid: VersionDetails?,
    val customerService: CustomerService?,

    val minAlexaTerms: VersionDetails?,
    val minAlexaPrivacy: VersionDetails?,
    val latestAlexaTerms: VersionDetails?,
    val latestAlexaPrivacy: VersionDetails?,
): Retainable(RetainableKey.BOOTSTRAP)
