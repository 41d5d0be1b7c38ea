/*
 * Wraps the guid in a LinkAccountBody and returns the result of accountApi.linkAccount.
 */
package app.remote

import com.gm.guardian.data.remote.model.LinkAccountBody

suspend fun GuardianRemoteRepository.LinkAccountSuspend(guid: String)  = accountApi.linkAccount(LinkAccountBody(guid ))
