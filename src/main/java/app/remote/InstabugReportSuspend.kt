/*
 * Passes the given InstabugModel to accountApi.initScrutinizerLogs and returns that call's result.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.InstabugModel

suspend fun GuardianRemoteRepository.InstabugReportSuspend(instabugModel: InstabugModel) =
    accountApi.initScrutinizerLogs(instabugModel)
