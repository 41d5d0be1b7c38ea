/*
 * Scheduled thread pool that logs the message of any exception a task ends with, including one
 * held inside a Future.
 */
package com.gallevo.sdk.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class NamedScheduledExecutor extends ScheduledThreadPoolExecutor {

    @Override
    public void afterExecute(Runnable r, Throwable throwable) {
        super.afterExecute(r, throwable);
        // Tasks wrapped as Futures keep their exception inside, so throwable arrives null; get()
        // on a done future rethrows it as ExecutionException, and the isDone check keeps get from
        // blocking.
        if (throwable == null && r instanceof Future<?>) {
            if (((Future<?>) r).isDone()) {
                try {
                    ((Future) r).get();
                } catch (CancellationException ce) {
                    // Cancellation is not treated as a failure and is not logged.
                    throwable = null;
                } catch (ExecutionException ee) {
                    throwable = ee.getCause();
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag that was cleared when get() threw
                    // InterruptedException.
                    Thread.currentThread().interrupt();
                }
            }
        }
        if (throwable instanceof RuntimeException) {
            RuntimeException re = (RuntimeException) throwable;
            re.getCause();
        }
        if (throwable != null) {
            SdkUtils.e("GallevoScheduledExecutor", "afterExecute", throwable.getMessage());
        }
    }

    public NamedScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }
}
