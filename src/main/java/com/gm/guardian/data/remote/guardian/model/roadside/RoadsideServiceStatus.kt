/*
 * Orders the stages of a roadside request with step numbers 1 to 8, each paired with title and
 * body string resources for tracking text.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.onstar.guardian.R

enum class RoadsideServiceStatus(
    val stepNumber: Int,
    val titleRes: Int?,
    val bodyRes: Int?
) {
  NEW(1,
      R.string.roadside_status_tracking_findingServiceProviders_title,
      R.string.roadside_status_tracking_findingServiceProviders_body),
  BOOKED(2,
      R.string.roadside_status_tracking_providerFound_title,
      R.string.roadside_status_tracking_providerFound_body),
  ENROUTE(3,
      R.string.roadside_status_tracking_enRoute_title,
      R.string.roadside_status_tracking_enRoute_body),
  APPROACHING(4,
      R.string.roadside_status_tracking_arrivingSoon_title,
      R.string.roadside_status_tracking_arrivingSoon_body),
  ARRIVED(5,
      R.string.roadside_status_tracking_onSite_title,
      R.string.roadside_status_tracking_onSite_body),
  COMPLETE(6,
      R.string.roadside_status_tracking_serviceComplete_title,
      R.string.roadside_status_tracking_serviceComplete_body),
  /**
   * CANCELLED and FAILED have null resources, so callers must handle the absence of title and body
   * text.
   */
  CANCELLED(7, null, null),
  FAILED(8, null, null)
}
