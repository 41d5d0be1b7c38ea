/*
 * Packs many unrelated deferred jobs into one Runnable. The int kind picks a branch in run(), and
 * that branch casts receiver and argument to the types it needs. The branches show survey UI on a
 * SurveyActivity2, queue database work, send a JSON diagnostic payload through an event
 * processor's HTTP sender, forward reactive signals, resume dispatchers and continuations, drain a
 * TaskQueue, deliver an EventBus post, and run a WebSocket write loop. Each kind must be built
 * with receiver and argument types that match it, because a mismatch only fails at cast time with
 * ClassCastException.
 */
package survey;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y0_2;

import callback.ResultCallback2;

import com.instabug.survey.R;
import com.launchdarkly.sdk.LDValue;

import dispatching.ObservableValue;

import eventbus.BaseFragment;
import app.pipeline.EventBus;
import app.pipeline.PipelineHandler;

import events.EventProcessor;
import events.HttpClient;
import events.HttpDispatcher;
import events.HttpResponse;
import events.LdJson;

import app.executor.Executors2;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;

import app.brilaro.Logger2;

import org.java_websocket.client.WebSocketClient;

import reactive.CountryByRegion;
import reactive.PermissionStatus;

import surveymodel.Survey;

import workerqueue.TaskQueue;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 13 have their own cases, and any other value falls
     * to the default continuation-failure branch.
     */
    public final int kind;

    public final Object receiver;

    /**
     * Not final because kind 11 overwrites it with each next task pulled from the TaskQueue, so
     * this same instance can be dispatched again.
     */
    public Object argument;

    public TaskRunnable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Sets the same three fields as the first constructor but takes argument first and kind last,
     * giving a second overload.
     */
    public TaskRunnable(Object argument, Object receiver, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.receiver = receiver;
    }

    /**
     * Builds the kind-12 task: the bus is the receiver and a new PipelineHandler is the argument,
     * whose poll() run() reads later.
     */
    public TaskRunnable(EventBus eventBus) {
        this.kind = 12;
        this.receiver = eventBus;
        this.argument = new PipelineHandler(0, 0);
    }

    /**
     * Called by kind 13 after the write loop ends. An IOException from close is passed to the
     * client's onWebsocketError along with argument cast to a client.
     */
    public final void closeSocket() {
        Object target = this.receiver;
        try {
            if (((WebSocketClient) target).socket != null) {
                ((WebSocketClient) target).socket.close();
            }
        } catch (IOException e) {
            ((WebSocketClient) target).onWebsocketError((WebSocketClient) this.argument, e);
        }
    }

    /**
     * Blocks on the engine's outgoing queue and writes each buffer from index 0 up to its limit,
     * flushing after each one, until the thread is interrupted.
     */
    public final void writeLoop() throws IOException {
        Object target = this.receiver;
        try {
            while (!Thread.interrupted()) {
                ByteBuffer byteBuffer = (ByteBuffer) ((WebSocketClient) target).engine.outQueue.take();
                ((WebSocketClient) target).ostream.write(byteBuffer.array(), 0, byteBuffer.limit());
                ((WebSocketClient) target).ostream.flush();
            }
        } catch (InterruptedException interruptedException) {
            // On interruption, the buffers still queued are written and flushed before leaving.
            // Iterating the queue reads them without removing them.
            WebSocketClient client = (WebSocketClient) target;
            for (ByteBuffer byteBuffer2 : (LinkedBlockingQueue<ByteBuffer>) client.engine.outQueue) {
                client.ostream.write(byteBuffer2.array(), 0, byteBuffer2.limit());
                client.ostream.flush();
            }
            // take() clears the interrupt flag when it throws, so the flag is set again for
            // callers further up this thread.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0: when one or fewer activities are started, the survey is not shown and
                // the activity is finished at once.
                if (surveyutil.TextBindingAdapter.getStartedActivitiesCount() <= 1) {
                    Logger2.logError("IBG-Surveys", "Survey Error: StartedActivitiesCount <= 1");
                    ((SurveyActivity2) this.receiver).finish();
                    return;
                }
                try {
                    if (!((SurveyActivity2) this.receiver).isFinishing()) {
                        SurveyActivity2 surveyActivity = (SurveyActivity2) this.receiver;
                        if (surveyActivity.isActive) {
                            // The carousel is shown only when the argument Bundle is null and the
                            // activity holds a survey. A non-null bundle returns without showing
                            // anything.
                            if (((Bundle) this.argument) == null) {
                                if (surveyActivity.presenter != null) {
                                    ((SurveyPresenter) surveyActivity.presenter).getClass();
                                    surveyconfig.SurveyConfig.getInstance().getClass();
                                }
                                SurveyActivity2 surveyActivity2 = (SurveyActivity2) this.receiver;
                                Survey survey = surveyActivity2.survey;
                                if (survey != null) {
                                    CarouselFragment.show(surveyActivity2.getSupportFragmentManager(), survey, R.anim.instabug_anim_flyin_from_bottom, R.anim.instabug_anim_flyout_to_bottom);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // An activity that is no longer active is finished instead of showing the
                        // survey.
                        surveyActivity.finish();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any exception while showing is logged with its message, and the activity is
                    // then finished.
                    android.support.v4.media.StringHelpers.u(e, new StringBuilder("Survey has not been shown due to this error: "), "IBG-Surveys");
                    ((SurveyActivity2) this.receiver).finish();
                    return;
                }
            // Kind 1 shows the argument fragment. If that throws, the fragment manager call below
            // is made and the activity is finished before the error is logged.
            case 1:
                Object host = this.receiver;
                try {
                    ((SurveyActivity2) host).showFragment((Fragment) this.argument);
                    return;
                } catch (Exception e) {
                    SurveyActivity2 failedActivity = (SurveyActivity2) host;
                    FragmentManager supportFragmentManager = failedActivity.getSupportFragmentManager();
                    supportFragmentManager.s(new y0_2(supportFragmentManager, null, -1, 0), false);
                    failedActivity.finish();
                    android.support.v4.media.StringHelpers.u(e, new StringBuilder("Fragment couldn't save it's state due to: "), "IBG-Surveys");
                    return;
                }
            case 2:
                // Kind 2 hands the survey database task to the named executor instead of running
                // it on the calling thread.
                Executors2.getExecutor("surveys-db-executor").execute(new surveyutil.SurveyDbTask(1, (Survey) this.argument));
                return;
            case 3:
                // Kind 3 attaches the receiver as the listener of the argument EditText.
                views.TextViewUtils.attachListener((EditText) this.argument, (surveyinput.InputListener) this.receiver);
                return;
            case 4:
                try {
                    // Kind 4: the value 2000 is only an initial capacity for the stream and for
                    // the writer buffer; the byte stream grows for larger payloads.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(2000);
                    Writer writer = new BufferedWriter(new OutputStreamWriter(stream, Charset.forName("UTF-8")), 2000);
                    LdJson.gson.toJson((LDValue) ((ResultCallback2) this.argument).value, writer);
                    // Flushing moves the buffered characters into the stream. Without it,
                    // toByteArray could return a truncated payload.
                    writer.flush();
                    HttpClient sender = ((EventProcessor) this.receiver).config.sender;
                    byte[] payload = stream.toByteArray();
                    URI eventsUri = ((EventProcessor) this.receiver).config.eventsUri;
                    HttpResponse response = ((HttpDispatcher) sender).sendEventData(true, payload, 1, eventsUri);
                    EventProcessor eventProcessor = (EventProcessor) this.receiver;
                    Date date = response.timeFromServer;
                    // The server time is stored in lastKnownPastTime only when the response
                    // carries one.
                    if (date != null) {
                        eventProcessor.lastKnownPastTime.set(date.getTime());
                    }
                    // A response that demands shutdown sets disabled; this branch never clears it.
                    if (response.mustShutDown) {
                        eventProcessor.disabled.set(true);
                    }
                    // Only an initial diagnostic sets initialDiagnosticSent; other payloads leave
                    // it unchanged.
                    if (((ResultCallback2) this.argument).initial) {
                        ((EventProcessor) this.receiver).initialDiagnosticSent.set(true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // A failure in serialising or sending is logged as a warning and then
                    // swallowed, not rethrown.
                    EventProcessor eventProcessor3 = (EventProcessor) this.receiver;
                    eventProcessor3.logger.warn("Unexpected error in event processor: {}", e.toString());
                    eventProcessor3.logger.serializeException(e, e.toString());
                    return;
                }
            case 5:
                // Kind 5 forwards the error downstream, and the finally block disposes the
                // subscription even if onError throws.
                try {
                    ((PermissionStatus) this.receiver).downstream.onError((Throwable) this.argument);
                    return;
                } finally {
                    ((PermissionStatus) this.receiver).disposable.dispose();
                }
            // Kinds 6 and 7 forward a value or a binding to their observer without disposing
            // anything.
            case 6:
                ((PermissionStatus) this.receiver).downstream.onNext(this.argument);
                return;
            case 7:
                ((reactivebase.Subscriber) ((CountryByRegion) this.receiver).observer).accept((reactive.BaseTitleBinding) this.argument);
                return;
            case 8:
                ((timing.GridPoint) this.argument).getClass();
                ((timing.Clock3) this.receiver).getClass();
                throw null;
            // Kinds 9 and 10 both resume a dispatcher with Unit. They differ in which field holds
            // the dispatcher and which holds the resumed value.
            case 9:
                ((dispatching.Dispatcher) this.receiver).resumeUndispatched((ObservableValue) this.argument, Unit.INSTANCE);
                return;
            case 10:
                ((dispatching.Dispatcher) this.argument).resumeUndispatched((handlers.Subscription) this.receiver, Unit.INSTANCE);
                return;
            case 11:
                // Kind 11 runs argument, then keeps pulling tasks from the queue on this thread.
                // An exception from one task goes to the coroutine exception handler and does not
                // stop the loop.
                int i = 0;
                while (true) {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable th) {
                        exceptions.ExceptionHandlers.handleCoroutineException(kotlin.coroutines.j_2.a, th);
                    }
                    TaskQueue taskQueue = (TaskQueue) this.receiver;
                    AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = TaskQueue.workerCountUpdater;
                    Runnable nextRunnable = taskQueue.nextTask();
                    // An empty queue ends this worker.
                    if (nextRunnable == null) {
                        return;
                    }
                    this.argument = nextRunnable;
                    // For example, once the sixteenth task has run, i is 16. If the dispatcher
                    // reports that dispatch is needed, this runnable, now holding the next task,
                    // is dispatched again. Otherwise the check repeats after every later task.
                    i++;
                    // After a batch of tasks, hand this worker back to the dispatcher so others get a turn.
                    if (i >= 16 && taskQueue.dispatcher.isDispatchNeeded(taskQueue)) {
                        taskQueue.dispatcher.dispatch(taskQueue, this);
                        return;
                    }
                }
            case 12:
                // Kind 12 expects exactly one pending post. If poll returns nothing, it raises
                // IllegalStateException.
                BaseFragment baseFragment = (BaseFragment) ((PipelineHandler) this.argument).poll();
                if (baseFragment != null) {
                    ((EventBus) this.receiver).deliver(baseFragment);
                    return;
                }
                throw new IllegalStateException("No pending post available".toString());
            case 13:
                // Kind 13 names the thread with its id, runs the write loop, and passes an
                // IOException to the client.
                Thread.currentThread().setName("WebSocketWriteThread-" + Thread.currentThread().getId());
                WebSocketClient webSocketClient = (WebSocketClient) this.receiver;
                try {
                    writeLoop();
                } catch (IOException e2) {
                    WebSocketClient._access$000(webSocketClient, e2);
                    return;
                } finally {
                    // The finally block closes the socket and clears writeThread whether the loop
                    // ends normally or with an error.
                    closeSocket();
                    webSocketClient.writeThread = null;
                }
                return;
            default:
                // The default branch treats receiver as a Throwable: it intercepts the
                // continuation held in argument and resumes it with a failure result carrying that
                // Throwable.
                continuation.Continuation2 intercepted = intrinsics.ContinuationUtils.intercepted((continuation.Continuation2) this.argument);
                result.Result2.ResultCompanion companion = result.Result2.Companion;
                intercepted.resumeWith(result.ResultKt.createFailure((Throwable) this.receiver));
                return;
        }
    }
}
