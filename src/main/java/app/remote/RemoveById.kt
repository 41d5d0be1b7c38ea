package app.remote

// Wrapper: completeRoadsideSession ← accountApi
suspend fun removeById(repository: GuardianRemoteRepository, id: Long) = repository.accountApi.completeRoadsideSession(id)
