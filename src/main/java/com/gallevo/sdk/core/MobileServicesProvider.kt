package com.gallevo.sdk.core

import com.gallevo.sdk.utilities.MobileServicesHelper

/**
 * The mobile services the SDK checks at setup: Google Play services first, then the alternate
 * services of a registered ServiceManagerFactory, if any.
 */
object MobileServicesProvider {
    @JvmStatic
    val primary: MobileServicesHelper = GooglePlayServicesHelper()

    @JvmStatic
    val secondary: MobileServicesHelper?
        get() = SdkUtils2.getAlternateServices()
}
