/*
 * Holds optional accident callback thresholds and a timeout, each null when absent.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccidentCallback(
  val intermediateThresholdLow: Int? = null,
  val intermediateThresholdHigh: Int? = null,
  val finalThreshold: Int? = null,
  val timeout: Int? = null
)
