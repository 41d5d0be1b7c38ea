/*
 * Roadside service categories: five specific kinds plus an ALL constant.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

enum class RoadsideServiceType {
  BATTERY,
  FUEL,
  LOCKOUT,
  TIRE,
  TOW,
  ALL
}
