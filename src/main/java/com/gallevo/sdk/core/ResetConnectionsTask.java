/*
 * Runs the reset-connections work for a Job. If the job is already cancelled it returns success at
 * once; otherwise it hands a ResetConnectionsJob to the CleanupConfigBuilder instance for this
 * context and returns that result.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.core.CleanupConfig.CleanupConfigBuilder;
import kotlinx.coroutines.Job;
import com.gallevo.sdk.services.JobResult;

import java.util.concurrent.TimeUnit;

public final class ResetConnectionsTask {
    public static final long shortIntervalMillis =
            TimeUnit.MINUTES.toMillis(15);
    public static final long longIntervalMillis =
            TimeUnit.HOURS.toMillis(1);

    public final Context context;

    public ResetConnectionsTask(@NonNull final Context context) {
        this.context = context;
    }

    @NonNull
    public final JobResult runJob(@NonNull final Job job) {
        SdkUtils.logDebug("ResetConnectionsTask", "runJob",
                "RESET_CONNECTIONS_TASK resetConnectionsTask running");
        // A cancelled job reports SUCCESS without running the reset, rather than FAILURE.
        if (job.isCancelled()) {
            return JobResult.SUCCESS;
        }

        JobResult jobResult = (JobResult) CleanupConfigBuilder.getInstance(this.context)
                .execute(new ResetConnectionsJob(this, job));
        // A null result from execute is reported as FAILURE, so the caller always receives a
        // non-null JobResult.
        if (jobResult == null) {
            jobResult = JobResult.FAILURE;
        }
        return jobResult;
    }
}
