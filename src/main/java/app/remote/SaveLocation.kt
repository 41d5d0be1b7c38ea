package app.remote

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest

// Wrapper: updateSavedLocation ← accountApi
suspend fun saveLocation(repository: GuardianRemoteRepository, startTime: Long, endTime: Long, request: SavedLocationRequest) = repository.accountApi.updateSavedLocation(startTime, endTime, request)
