/*
 * A fuel RoadsideServiceOption built from the fuel service title, the fuel type's stringRes and an
 * icon.
 */
package app.roadside

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType
import com.onstar.guardian.R

class FuelService(val fuelType: RoadsideFuelType) : RoadsideServiceOption(R.string.roadside_serviceType_fuel, fuelType.stringRes, R.drawable.ic_icon_roadside_fuel_delivery)
