package app.remote

// Wrapper: getLinkingAvailability ← accountApi
suspend fun syncAll(repository: GuardianRemoteRepository) = repository.accountApi.getLinkingAvailability()
