/*
 * Invoking the instance requests group device snapshots for the stored key and returns the call's
 * result unchanged.
 */
package app.remote

internal class LoadByKeyLambda(private val repository: GuardianRemoteRepository, private val key: Long) {

    suspend operator fun invoke() = repository.accountApi.getGroupDeviceSnapshots(key)
}
