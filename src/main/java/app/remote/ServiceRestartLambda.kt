/*
 * Invoking it calls the account API to acknowledge scrutinizer logs.
 */
package app.remote

internal class ServiceRestartLambda(private val remoteRepository: GuardianRemoteRepository) {

    suspend operator fun invoke() = remoteRepository.accountApi.acknowledgeScrutinizerLogs()
}
