package app.remote

// Wrapper: getCampaignAlert ← accountApi
suspend fun loadById(repository: GuardianRemoteRepository, key: Long?) = repository.accountApi.getCampaignAlert(key)
