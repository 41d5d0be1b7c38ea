/*
 * Lifecycle states of a roadside session, matched by name in JSON and parcels.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

enum class RoadsideSessionStatus {
  ACTIVE,
  CANCELLED,
  COMPLETE,
  PENDING
}
