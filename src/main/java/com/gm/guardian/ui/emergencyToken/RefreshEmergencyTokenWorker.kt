/*
 * Fetches an emergency token through customerRepository and stores it in the local cache under
 * EMERGENCY_TOKEN on a success response. On an error response it asks WorkManager to retry.
 * customerRepository is lateinit and must be assigned before doWork runs.
 */
package com.gm.guardian.ui.emergencyToken

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import app.remote.GuardianRemoteRepository

class RefreshEmergencyTokenWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    //region Properties

    lateinit var customerRepository: GuardianRemoteRepository
    //endregion

    //region Coroutine Methods

    override suspend fun doWork(): Result = when (val it = customerRepository.fetchWithRetry(1)) {
        is GuardianBodyResponse.Success -> {
            customerRepository.cache.localCache.set(RetainableKey.EMERGENCY_TOKEN, it.data!!)
            Result.success()
        }
        is GuardianBodyResponse.Error -> {
            Result.retry()
        }
    }

    //endregion
}
