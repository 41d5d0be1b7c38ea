package app.remote

import com.gm.guardian.data.remote.guardian.model.PasswordResetConfirmReq

// Wrapper: confirmPasswordReset ← channelApi
suspend fun confirmPasswordReset(repository: GuardianRemoteRepository, req: PasswordResetConfirmReq) = repository.channelApi.confirmPasswordReset(req)
