/*
 * Builds the family widget data in the background. It reads the cached group members and cached
 * DeviceSnapshots, then combines them through BrilaRoData.fromMembersAndDeviceSnapshots with the
 * time formatter and geocoder. The result is stored under FAMILY_WIDGET_DATA for the widget to
 * read.
 */
package com.gm.guardian.widget.worker

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.BrilaRoData
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshots
import com.gm.guardian.util.AddressGeocoder
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.TimeFormatter
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

@HiltWorker
class GetBrilaRoCacheDataWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted param: WorkerParameters
) : CoroutineWorker(context, param) {

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    @Inject lateinit var geocoder: ReverseGeocoder

    @Inject lateinit var dateTimeUtil: TimeFormatter

    override suspend fun doWork(): Result {
        val cache = customerRepository.cache
        // Both the group and the snapshots must already be cached: a null group, a missing entry
        // or an entry of another type (for which as? yields null) makes !! throw, and
        // CoroutineWorker reports a thrown exception as a failed run.
        val members = cache.group!!.members
        val deviceSnapshots =
            (cache.localCache.get(RetainableKey.DEVICE_SNAPSHOTS) as? DeviceSnapshots)!!
                .deviceSnapshots
        // The injected ReverseGeocoder is cast to AddressGeocoder, and any other implementation
        // throws ClassCastException here.
        val data = BrilaRoData.fromMembersAndDeviceSnapshots(
            members = members,
            deviceSnapshots = deviceSnapshots,
            userDataManager = cache,
            dateTimeUtil = dateTimeUtil,
            geocoder = geocoder as AddressGeocoder
        )
        cache.localCache.set(RetainableKey.FAMILY_WIDGET_DATA, data)
        return Result.success()
    }
}
