package app.remote

// Wrapper: getRoadsideVehicleTypes ← accountApi, both arguments null
suspend fun loadWithDefaults(repository: GuardianRemoteRepository) = repository.accountApi.getRoadsideVehicleTypes(null, null)
