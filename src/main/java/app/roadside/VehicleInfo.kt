/*
 * Keeps a vehicle's color and a description such as "2020 Make Model", built from year, make and
 * model.
 */
package app.roadside

import com.gm.guardian.data.remote.guardian.model.roadside.NumberOfWheels

class VehicleInfo(val color: VehicleColor, make: String, model: String, year: Int, numberOfWheels: NumberOfWheels) {

    val description: String = "$year $make $model"
}
