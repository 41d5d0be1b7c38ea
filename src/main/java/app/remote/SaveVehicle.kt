package app.remote

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

// Wrapper: addVehicle ← accountApi
suspend fun saveVehicle(repository: GuardianRemoteRepository, vehicle: Vehicle) = repository.accountApi.addVehicle(vehicle)
