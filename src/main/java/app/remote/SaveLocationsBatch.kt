package app.remote

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert

// Wrapper: updateSavedLocationAlerts ← accountApi
suspend fun saveLocationsBatch(
    repository: GuardianRemoteRepository,
    from: Long,
    to: Long,
    locations: List<SavedLocationAlert?>
) = repository.accountApi.updateSavedLocationAlerts(from, to, locations)
