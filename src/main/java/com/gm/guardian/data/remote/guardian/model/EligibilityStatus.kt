package com.gm.guardian.data.remote.guardian.model

/**
 * Moshi's enum adapter reads and writes these constant names for status.
 */
enum class  EligibilityStatus { SUBSCRIBED, ELIGIBLE, INELIGIBLE }
