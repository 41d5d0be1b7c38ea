package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.services.JobResult;

import kotlinx.coroutines.Job;

final class UploadTask implements ResultCallback3 {
    private Context context;

    public UploadTask(Context context) {
         this.context = context;
    }

    /**
     * The result must be a Job. The upload timestamp is saved only when the run returns
     * SUCCESS.
     */
    @Override
    public final void onResult(Object result) {
        Job job = (Job) result;
        SdkUtils.logDebug("JobScheduleUtils$UploadRunnable", "run", "Running single upload task");
        if (new SdkTaskRunner(this.context, 1).runJob(job) == JobResult.SUCCESS) {
            SdkPreferences.getInstance(this.context).setLastUploadJobTimestamp(SystemClockHolder.now());
        }
    }
}
