/*
 * Suspends on accountApi.getPlans() and returns whatever that call returns, unchanged.
 */
package app.remote

suspend fun GuardianRemoteRepository.ClearSessionSuspend() = accountApi.getPlans()
