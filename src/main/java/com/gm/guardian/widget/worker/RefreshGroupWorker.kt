/*
 * Forces a refresh of the group from the remote repository and saves the result into the cache.
 */
package com.gm.guardian.widget.worker

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

@HiltWorker
class RefreshGroupWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted param: WorkerParameters
) : CoroutineWorker(context, param) {

  @Inject
  lateinit var customerRepository: GuardianRemoteRepository

  override suspend fun doWork(): Result {
    val cache = customerRepository.cache
    val response = customerRepository.getGroup(forceRefresh = true, 1)
    // An Error result asks WorkManager to retry with its backoff; a Success with null data still
    // reports success without touching the cache.
    return when (response) {
      is GuardianBodyResponse.Error -> Result.retry()
      is GuardianBodyResponse.Success -> {
        response.toString()
        (response.data)?.let { cache.saveGroup(group = it) }
        Result.success()
      }
    }
  }
}
