package app.remote

// Wrapper: updateSavedLocationAlerts ← accountApi
suspend fun saveLocationsBatch(
    repository: GuardianRemoteRepository,
    from: Long,
    to: Long,
    locations: List<*>
) = repository.accountApi.updateSavedLocationAlerts(from, to, locations)
