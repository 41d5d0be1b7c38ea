/*
 * Re-arms both periodic works of one job type, each starting a full period from now. Nothing is
 * scheduled if the type is pending in the scheduler or the job data marks it as non-recurring.
 */
package com.gallevo.sdk.services;

import androidx.work.Data;

public final class ScheduleJobRunnable implements Runnable {

  public final PreferentialJobScheduler scheduler;
  public final JobType jobType;
  public final Data jobInfo;

  public ScheduleJobRunnable(PreferentialJobScheduler scheduler, JobType type, Data param) {
    this.scheduler = scheduler;
    this.jobType = type;
    this.jobInfo = param;
  }

  @Override
  public final void run() {
    if (scheduler.pendingJobs.contains(jobType)) {
      return;
    }
    // jobInfo must be non-null. A missing or non-Boolean flag counts as recurring; only an
    // explicit false stops the run.
    Object tObj = jobInfo.getKeyValueMap().get("is_recurring_key");
    Boolean isRecurring = tObj instanceof Boolean ? (Boolean) tObj : null;
    if (isRecurring != null && !isRecurring) {
      return;
    }

    // Each work's initial delay equals its own period, so neither runs before one full period has
    // passed.
    scheduler.schedulePeriodicWork(jobType.getPreferredJobTag(),
                                   jobType.preferredConstraint,
                                   jobInfo,
                                   jobType.getPeriodicity(scheduler.context),
                                   jobType.getPeriodicity(scheduler.context));

    scheduler.schedulePeriodicWork(jobType.getRequiredJobTag(),
                                  jobType.requiredConstraint,
                                  jobInfo,
                                  jobType.getRequiredJobPeriodicity(scheduler.context),
                                  jobType.getRequiredJobPeriodicity(scheduler.context));
  }
}
