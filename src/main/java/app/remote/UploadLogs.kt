package app.remote

import com.gm.guardian.data.remote.guardian.model.Logs

// Wrapper: sendLogs ← accountApi
suspend fun uploadLogs(repository: GuardianRemoteRepository, logs: Logs) = repository.accountApi.sendLogs(logs)
