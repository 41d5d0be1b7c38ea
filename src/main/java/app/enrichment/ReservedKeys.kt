/*
 * Holds reserved-key data for enrichment: top-level prefixes whose keys are reserved, a fixed list
 * of reserved flag keys, and five shared priority constants.
 */
package app.enrichment

/** Keys that are forbidden and should therefore be removed */
abstract class ReservedKeys {
    companion object {
        /**
         * Matches a prefix exactly or a dotted child of it, so "dt.rum.sid" and "os" are reserved
         * but "dtx" and "device_id" are not.
         */
        fun String.hasReservedPrefix() = reservedPrefixes.any { this == it || startsWith("$it.") }

        /** Whether the key is a reserved prefix or one of its dotted children. */
        fun isReserved(key: String) = key.hasReservedPrefix()

        val reservedPrefixes =
            arrayOf("dt", "os", "geo", "client", "browser", "device", "performance",
                "time_correction")

        /**
         * These are whole keys, not prefixes; hasReservedPrefix and isReserved never consult them.
         */
        val reservedKeys =
            arrayOf(
                "has_error",
                "has_anr",
                "has_crash",
                "has_exception",
                "has_failed_request",
                "has_request",
                "has_navigation",
                "has_user_interaction",
                "is_visibility_change",
                "is_appstart",
                "is_api_reported",
                "is_self_monitoring",
                "is_internal"
            )

        val groupZero = EnrichmentPriority(0)
        val groupOne = EnrichmentPriority(1)
        val groupThree = EnrichmentPriority(3)
        val groupFour = EnrichmentPriority(4)
        val groupFive = EnrichmentPriority(5)
    }
}
