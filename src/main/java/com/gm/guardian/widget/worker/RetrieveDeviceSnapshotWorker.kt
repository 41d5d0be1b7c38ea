/*
 * Fetches device data for the account group held in the repository cache. On success it stores the
 * data as DeviceSnapshots under RetainableKey.DEVICE_SNAPSHOTS in the local cache. On an error
 * response it returns retry, so WorkManager reschedules the work.
 */
package com.gm.guardian.widget.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshots
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

@HiltWorker
class RetrieveDeviceSnapshotWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(context, params) {
    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    override suspend fun doWork(): Result {
        val accountState = customerRepository.cache

        // The !! operator throws NullPointerException when the cache holds no group, before any
        // fetch is made.
        val group = accountState.group!!

        when (val response = customerRepository.fetchByLongId(group.id)) {
            is GuardianBodyResponse.Success -> {
                // Null entries are dropped first. An empty result is still stored, replacing
                // whatever was there before.
                val deviceSnapShot = DeviceSnapshots(response.data.filterNotNull())
                accountState.localCache.set(RetainableKey.DEVICE_SNAPSHOTS, deviceSnapShot)
                return Result.success()
            }
            is GuardianBodyResponse.Error -> {
                // Retry makes WorkManager run the work again later under its backoff policy.
                return Result.retry()
            }
        }
    }
}
