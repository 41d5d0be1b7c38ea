/*
 * A named thread whose run wraps itself in an ActionRunnable and a DelayedTask and then runs that
 * task directly on this thread; interrupt also raises a flag.
 */
package app.monitor;

import app.phone.ActionRunnable;
import app.reports.ReportHelper;
import app.util2.FulfillmentUtils;

import view.inspect.DelayedTask;

public final class AnrDetectorThread extends Thread {
    public FulfillmentUtils config;
    public boolean interruptRequested;
    public boolean running;
    public ReportHelper reporter;
    public HangMonitor watchdog;

    @Override
    public final void interrupt() {
        super.interrupt();
        // Records the request in interruptRequested as well as in the thread's own interrupted
        // status.
        interruptRequested = true;
    }

    @Override
    public final void run() {
        setName("Instabug ANR detector thread");
        ActionRunnable runnable = new ActionRunnable(this, 7);
        DelayedTask delayedTask = new DelayedTask(runnable, 2);
        delayedTask.run();
    }
}
