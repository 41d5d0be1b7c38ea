package app.remote

import com.gm.guardian.data.remote.guardian.model.EmailAddress

// Wrapper: checkEmail ← channelApi
suspend fun validateEmailAddress(repository: GuardianRemoteRepository, address: EmailAddress) = repository.channelApi.checkEmail(address)
