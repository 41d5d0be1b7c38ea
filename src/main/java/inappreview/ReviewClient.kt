package inappreview

import playservice.ServiceConnector
import playservice.ServiceLogger

/** The in-app review client of [packageName]: its connection to the Play Store's review service, when there is one. */
class ReviewClient(@JvmField val packageName: String, @JvmField val connector: ServiceConnector?) {
    companion object {
        @JvmField
        val LOGGER = ServiceLogger("ReviewService")
    }
}
