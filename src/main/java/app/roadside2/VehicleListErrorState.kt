/*
 * A list-load failure, carrying the error message from the API.
 */
package app.roadside2

class VehicleListErrorState(val errorMessage: String) : SelectVehicleListState()
