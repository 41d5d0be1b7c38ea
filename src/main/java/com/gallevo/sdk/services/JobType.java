package com.gallevo.sdk.services;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;

/**
 * The SDK's periodic background jobs. Each is scheduled twice by PreferentialJobScheduler: a
 * preferred work (unmetered network while charging, every getPeriodicity seconds) and a required
 * work (any network, every getRequiredJobPeriodicity seconds) that runs it when the preferred one
 * could not. GallevoWorker tells the job from the work's tag, which holds the job's name.
 */
public enum JobType {
  UPLOAD(3600, true),
  CLEANUP(86400, false),
  KILL_SWITCH_POLLER(86400, true),
  LAME_DUCK_WATERMARK(86400, false),
  RESET_CONNECTIONS(86400, false),
  REFRESH_BUSINESS_HOURS(86400, true);

  private final int periodicitySec;
  public final Constraints preferredConstraint;
  public final Constraints requiredConstraint;

  JobType(int periodicitySec, boolean needsNetwork) {
    this.periodicitySec = periodicitySec;
    this.preferredConstraint = new Constraints.Builder()
        .setRequiredNetworkType(needsNetwork ? NetworkType.UNMETERED : NetworkType.NOT_REQUIRED)
        .setRequiresCharging(true)
        .build();
    this.requiredConstraint = new Constraints.Builder()
        .setRequiredNetworkType(needsNetwork ? NetworkType.CONNECTED : NetworkType.NOT_REQUIRED)
        .build();
  }

  /** Seconds between two runs of the preferred work. */
  public int getPeriodicity(Context context) {
    return periodicitySec;
  }

  /** Seconds between two runs of the required work: twice the preferred period. */
  public int getRequiredJobPeriodicity(Context context) {
    return periodicitySec * 2;
  }

  public Constraints getRequiredConstraint() {
    return requiredConstraint;
  }

  public String getPreferredJobTag() {
    return name() + "_preferred";
  }

  public String getRequiredJobTag() {
    return name() + "_required";
  }

  /** The job whose name the tag holds, or null. */
  public static JobType from(String tag) {
    if (tag == null) return null;
    for (JobType type : values()) {
      if (tag.contains(type.name())) return type;
    }
    return null;
  }
}
