/*
 * Uploads a log zip file together with the user's public key through the remote repository, taking
 * both from the work's input data. Missing input, a file that no longer exists or too many
 * attempts end in failure. A non-success upload status asks for a retry.
 */
package com.gm.guardian.logging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import app.remote.GuardianRemoteRepository
import java.io.File

class ScrutinizerLogUploadWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

    /**
     * Must be assigned before doWork runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerRepository: GuardianRemoteRepository

    override suspend fun doWork(): ListenableWorker.Result {
        val zipFilePath = inputData.getString("zipFile") ?: ""
        val userPublicKey = inputData.getString("userPublicKey") ?: ""
        val zipFile = File(zipFilePath)

        // runAttemptCount starts at 0, so the upload runs at most four times (attempts 0 to 3),
        // and the fifth run fails without uploading.
        return if (runAttemptCount > 3 || userPublicKey.isEmpty() ||
                zipFilePath.isEmpty() || !zipFile.exists()) {
            ListenableWorker.Result.failure()
        } else {
            val status = customerRepository.uploadLogs(zipFile, userPublicKey)
            if (status == GuardianStatusResponse.Success) {
                ListenableWorker.Result.success()
            } else {
                ListenableWorker.Result.retry()
            }
        }
    }
}
