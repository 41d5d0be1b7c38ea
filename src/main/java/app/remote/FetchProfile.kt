package app.remote

// Wrapper: getOffers ← accountApi
suspend fun fetchProfile(repository: GuardianRemoteRepository) = repository.accountApi.getOffers()
