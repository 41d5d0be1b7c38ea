/*
 * Fills ImageCache with circle-cropped profile pictures for the family widget. doWork collects the
 * profile URLs from the cached widget data and keeps those with no bitmap in the cache.
 * downloadMissingImages then fetches them one at a time through Coil and stores each bitmap under
 * its URL.
 */
package com.gm.guardian.widget.worker

import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.brilaro.ImageCache
import androidx.core.graphics.drawable.toBitmap
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

@HiltWorker
class ProfileImageDownloadWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted param: WorkerParameters,
) : CoroutineWorker(context, param) {

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    override suspend fun doWork(): Result {
        // Throws if no widget data is cached yet; members without a profile URL are dropped by
        // mapNotNull, and a URL that appears twice is queued twice.
        val data = customerRepository.cache.getBrilaRoData()!!
        val profileURLs: List<String> = data.memberDataList.mapNotNull {
            it.profilePicUrl
        }
        val missingImages: ArrayList<String> = arrayListOf()
        profileURLs.forEach {
            val cache = ImageCache.cache
            val thumbnail: Bitmap? = cache[it] as Bitmap?
            if (thumbnail == null) {
                missingImages.add(it)
            }
        }
        downloadMissingImages(missingImages)
        return Result.success()
    }

    suspend fun downloadMissingImages(missingImages: ArrayList<String>) {
        for (missingImage in missingImages) {
            // Hardware bitmaps need API 26 (O), so older devices fall back to ARGB_8888.
            val bitmapConfig =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Bitmap.Config.HARDWARE
                } else {
                    Bitmap.Config.ARGB_8888
                }
            val request = ImageRequest.Builder(context)
                .data(missingImage)
                .transformations(
                    CircleCropTransformation()
                )
                .bitmapConfig(bitmapConfig)
                .build()
            val drawable = context.imageLoader.execute(request).drawable
            // A request that yields no drawable caches nothing, so that URL is tried again on the
            // next run.
            val bitmap = drawable?.toBitmap()
            val cache = ImageCache.cache
            (bitmap)?.let {
                cache.put(missingImage, bitmap)
            }
        }
    }
}
