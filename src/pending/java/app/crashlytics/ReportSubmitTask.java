/*
 * Builds an asynchronous chain for one encoded message. Two tasks from the controller's arbiter
 * feed one completion source. When that source succeeds, two steps run in turn on the given
 * executor. An extra core task can also be queued on the core's own executor. Nothing is awaited.
 */
package app.crashlytics;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.k0_2;
import com.google.firebase.crashlytics.internal.common.n_2;
import com.google.firebase.crashlytics.internal.common.w_2;
import com.google.firebase.crashlytics.internal.common.z_2;

import app.bridge.DispatchAdapter;
import app.chat.network.ComponentHolder;
import app.core3.ServiceHandler;
import app.support.ComponentRegistry;
import app.widget.MigrationTask;

import message.EncodedMessage;

import controller.CrashlyticsController;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ReportSubmitTask implements Callable {

    public final CrashlyticsController controller;
    public final ExecutorService executor;
    public final EncodedMessage encodedMessage;
    public final boolean scheduleCoreTask;
    public final w_2 core;

    public ReportSubmitTask(CrashlyticsController controller, ExecutorService executorService, EncodedMessage eMessage, boolean scheduleCoreTask, w_2 core) {
        this.controller = controller;
        this.executor = executorService;
        this.encodedMessage = eMessage;
        this.scheduleCoreTask = scheduleCoreTask;
        this.core = core;
    }

    @Override
    public final Object call() {
        ExecutorService executorService = this.executor;
        EncodedMessage eMessage = this.encodedMessage;
        CrashlyticsController crashlyticsController = this.controller;
        // The controller's app must be a ComponentRegistry; its appId is passed to the last step.
        ComponentRegistry registry = (ComponentRegistry) crashlyticsController.app;
        registry.checkNotDeleted();
        String str = registry.options.appId;
        z_2 dataCollectionArbiter = (z_2) crashlyticsController.arbiter;
        Task task = dataCollectionArbiter.h.getTask();
        Task otherTask;
        // The second task is read while holding the lock on the arbiter's c, and the first is read
        // without it.
        synchronized (dataCollectionArbiter.c) {
            otherTask = dataCollectionArbiter.d.getTask();
        }
        n_2 toolbarManager = k0_2.a;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // One adapter receives both tasks' continuations, and the chain below starts only from its
        // completion source's task.
        DispatchAdapter adapter = new DispatchAdapter(taskCompletionSource, 16);
        task.continueWith(adapter);
        otherTask.continueWith(adapter);
        // onSuccessTask runs ComponentHolder only after the source succeeds, and ServiceHandler
        // only after that step succeeds, so a failure skips the later steps.
        Task onSuccessTask = taskCompletionSource.getTask().onSuccessTask(executorService, new ComponentHolder(crashlyticsController, eMessage, 10));
        onSuccessTask.onSuccessTask(executorService, new ServiceHandler(8, str, crashlyticsController, eMessage, executorService));
        // Optionally queue extra work on the core's executor
        if (this.scheduleCoreTask) {
            w_2 report = this.core;
            EncodedMessage eMessage2 = this.encodedMessage;
            report.getClass();
            androidx.loader.content.g_2 coreTask = new androidx.loader.content.g_2(5, report, eMessage2);
            TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
            // Runs the core task on the core's j executor through MigrationTask with a fresh
            // completion source, whose task is fetched but not kept.
            report.j.execute(new MigrationTask(coreTask, taskCompletionSource2, 23));
            taskCompletionSource2.getTask();
        }
        // Returns null without waiting for the chain.
        return null;
    }
}
