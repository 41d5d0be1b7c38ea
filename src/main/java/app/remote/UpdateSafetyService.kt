package app.remote

import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate

// Wrapper: updateProfileSafetyService ← accountApi
suspend fun updateSafetyService(repository: GuardianRemoteRepository, update: SafetyServiceUpdate) = repository.accountApi.updateProfileSafetyService(update)
