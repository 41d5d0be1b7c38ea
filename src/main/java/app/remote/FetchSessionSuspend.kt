/*
 * Suspends on accountApi.getCampaignNotifications() and returns its result directly to the caller.
 */
package app.remote

suspend fun GuardianRemoteRepository.FetchSessionSuspend()= accountApi.getCampaignNotifications()
