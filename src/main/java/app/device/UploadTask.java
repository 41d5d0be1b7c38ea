/*
 * Carries a survey and the WakeLockHolder that manages it. Running it does no work on the calling
 * thread; it submits a BackgroundTask of kind 7, built around this task, to Executors2.
 */
package app.device;

import app.executor.Executors2;

import app.tasks.BackgroundTask;

import az.Survey;

public final class UploadTask implements Runnable {

    public final Survey session;
    public final WakeLockHolder owner;

    public UploadTask(WakeLockHolder sessionStateHandler, Survey survey) {
        this.owner = sessionStateHandler;
        this.session = survey;
    }

    /** The survey this task shows. */
    public Survey getSurvey() {
        return session;
    }

    /** The holder that manages the shown survey. */
    public WakeLockHolder getManager() {
        return owner;
    }

    @Override
    public final synchronized void run() {
        Executors2.submit(new BackgroundTask(this, 7));
    }
}
