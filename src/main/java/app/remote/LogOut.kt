package app.remote

// Wrapper: getUserProfile ← accountApi
suspend fun logOut(repository: GuardianRemoteRepository) = repository.accountApi.getUserProfile()
