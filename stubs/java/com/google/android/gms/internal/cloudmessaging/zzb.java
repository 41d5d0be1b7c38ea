// Stand-in for a Play services cloud-messaging internal interface (play-services-cloud-messaging is
// not served here): makes the executors the messaging client runs on.
package com.google.android.gms.internal.cloudmessaging;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zzb {
    ExecutorService zza(ThreadFactory threadFactory, int threads);

    ScheduledExecutorService zza(int threads, ThreadFactory threadFactory, int threadPriority);
}
