package app.remote

// Wrapper: fetchWebSso ← crmDataSource
suspend fun fetchOnce(repository: GuardianRemoteRepository) = repository.crmDataSource.fetchWebSso()
