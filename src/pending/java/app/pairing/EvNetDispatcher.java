package app.pairing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.gm.guardian.util.ActivityInjector;
import com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.android.core.i_2;
import com.heapanalytics.android.core.j_2;
import com.heapanalytics.android.core.l_2;
import com.heapanalytics.android.eventdef.EVDeviceInfo;
import com.heapanalytics.android.eventdef.EVSessionInfo;
import com.heapanalytics.android.internal.CommonProtos$DeviceInfo;
import com.heapanalytics.android.internal.EventProtos$Message;
import app.collect.UploadRequest;
import app.feedback.ClientEntry;
import app.service.ServiceHub;
import app.session3.ReviewCompleteListener;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each method casts fields to the types that one constructor stored, so it works only on instances
 * built by that constructor.
 */
public final class EvNetDispatcher implements i_2, j_2 {

    // Field roles differ depending on which constructor created the instance.
    public Serializable sessionId;

    public Object pairingSession;

    public final Object deviceName;

    public Object worker;

    public final Object deviceInfo;

    /**
     * Session-info form: app name, model, device info and a fresh UUID string; worker stays null.
     * buildSessionInfo and resetSession need this form.
     */
    public EvNetDispatcher(CommonProtos$DeviceInfo deviceInfo, String appName) {
        this.pairingSession = appName;
        this.deviceInfo = deviceInfo;
        // Falls back to a fixed label when the platform reports no model.
        this.deviceName = Build.MODEL == null ? "DEVICE NAME NOT FOUND" : Build.MODEL;
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * Pairing form: sessionId is a closed flag that starts false; e() and g() read it.
     */
    public EvNetDispatcher(ClientEntry clientEntry, ResponseHandler responseHandler, KonamiDetector gestureHandler, ServiceHub serviceHub) {
        this.sessionId = new AtomicBoolean(false);
        this.pairingSession = clientEntry;
        this.deviceName = responseHandler;
        this.worker = gestureHandler;
        this.deviceInfo = serviceHub;
    }

    /**
     * Queue form: pairingSession stays null, so shutdown skips its pairing step for these
     * instances.
     */
    public EvNetDispatcher(UploadRequest uploadRequest) {
        this.deviceInfo = new LinkedBlockingQueue();
        this.sessionId = new AtomicBoolean(false);
        this.worker = new com.heapanalytics.android.core.e_2().newThread(new com.google.firebase.messaging.x_2(this, 3));
        this.deviceName = uploadRequest;
    }

    /**
     * Once closed, requests are dropped without notice. If add throws IllegalStateException
     * because the queue is full, the request is lost and the whole dispatcher shuts down; the
     * no-arg queue is bounded at Integer.MAX_VALUE.
     */
    public void enqueue(l_2 request) {
        try {
            synchronized (this) {
                if (!((AtomicBoolean)this.sessionId).get()) {
                    LinkedBlockingQueue queue = (LinkedBlockingQueue)this.deviceInfo;
                    queue.add(request);
                }
                return;
            }
        } catch (IllegalStateException ex) {
            Log.e("HeapEVNetDispatch", "Shutting EV dispatch down due to IllegalStateException", ex);
            shutdown();
        }
    }

    public void resetSession() {
        sessionId = UUID.randomUUID().toString();
        // Clearing worker removes the optional id from later session info.
        worker = null;
    }

    public void startWorker() {
        ((Thread)worker).start();
    }

    /**
     * Device info is fully built before it is set on the session info; each builder write is
     * preceded by d().
     */
    public EVSessionInfo buildSessionInfo() {
        GeneratedMessageLite.Builder b1 = EVDeviceInfo.t();

        String id = ((String) sessionId);
        b1.d();
        EVDeviceInfo.q(((EVDeviceInfo) b1.b), id);

        String deviceName = (String) this.deviceName;
        b1.d();
        EVDeviceInfo.r(((EVDeviceInfo) b1.b), deviceName);

        CommonProtos$DeviceInfo deviceInfo = (CommonProtos$DeviceInfo) this.deviceInfo;
        b1.d();
        EVDeviceInfo.s(((EVDeviceInfo) b1.b), deviceInfo);

        GeneratedMessageLite.Builder b2 = EVSessionInfo.u();
        b2.d();
        EVSessionInfo.q(((EVSessionInfo) b2.b), (EVDeviceInfo) b1.b());

        String appName = (String) this.pairingSession;
        b2.d();
        EVSessionInfo.s(((EVSessionInfo) b2.b), appName);

        // The id taken from worker is added only while worker is non-null.
        if (worker != null) {
            String paId = (String) this.worker;
            b2.d();
            EVSessionInfo.t(((EVSessionInfo) b2.b), paId);
        }

        b2.d();
        EVSessionInfo.r(((EVSessionInfo) b2.b));

        return (EVSessionInfo) b2.b();
    }

    @Override
    public void e(final EventProtos$Message message) {
        // Once closed, the message is dropped with no capture and no forwarding. Otherwise it is
        // always forwarded after any capture, including when capture is skipped.
        if (!((AtomicBoolean) sessionId).get()) {

            EvStateMachine eventHandler = (EvStateMachine) ((ClientEntry) pairingSession).stateMachine;

            PairingState currentState;
            // State is read under the machine's lock, but capture acts on this snapshot even if
            // the state changes afterwards.
            synchronized (eventHandler) {
                currentState = eventHandler.state;
            }

            capture:
            if (currentState == PairingState.PAIRED) {
                KonamiDetector gestureHandler = (KonamiDetector) worker;

                Point point = null;
                // A point is set only while touch is active and both coordinates are numbers; the
                // cast truncates, for example 120.8 becomes 120.
                if (gestureHandler.touchActive && !Float.isNaN(gestureHandler.touchX) && !Float.isNaN(gestureHandler.touchY)) {
                    point = new Point((int) gestureHandler.touchX, (int) gestureHandler.touchY);
                }

                ResponseHandler responseHandler = (ResponseHandler) deviceName;

                ReviewCompleteListener listener = new ReviewCompleteListener(21, this, point);

                List rootViews;
                try {
                    rootViews = ActivityInjector.getRootViews();
                } catch (UnsupportedOperationException unsupported) {
                    Log.e("HeapCanvasScreenshotter", "Screenshot capture exception: ", unsupported);
                    break capture;
                }

                int width;
                int height;
                Context context = (Context) responseHandler.context;

                int orientation = context.getResources().getConfiguration().orientation;
                Object metrics = responseHandler.displayMetrics;
                // Orientation 1 is portrait and 2 is landscape. With metrics of 2340 by 1080,
                // portrait gives 1080 wide and 2340 high, landscape the reverse. Any other value
                // yields -1.
                if (orientation == 1) {
                    width = Math.min(((DisplayMetrics) metrics).widthPixels, ((DisplayMetrics) metrics).heightPixels);
                } else if (orientation == 2) {
                    width = Math.max(((DisplayMetrics) metrics).widthPixels, ((DisplayMetrics) metrics).heightPixels);
                } else {
                    width = -1;
                }

                orientation = context.getResources().getConfiguration().orientation;

                if (orientation == 1) {
                    height = Math.max(((DisplayMetrics) metrics).widthPixels, ((DisplayMetrics) metrics).heightPixels);
                } else if (orientation == 2) {
                    height = Math.min(((DisplayMetrics) metrics).widthPixels, ((DisplayMetrics) metrics).heightPixels);
                } else {
                    height = -1;
                }

                Bitmap bitmap = null;
                // An unknown orientation leaves the bitmap null, and the listener still receives
                // null.
                if (width != -1 && height != -1) {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }

                if (bitmap != null) {
                    // Windows are drawn in list order, so later ones paint over earlier ones. Each
                    // is shifted to its on-screen position.
                    for (View view : (List<View>) rootViews) {
                        WindowManager.LayoutParams wp = (WindowManager.LayoutParams) view.getLayoutParams();

                        // Windows flagged to dim what is behind them get their dim layer painted first.
                        if ((wp.flags & 2) != 0) {
                            Canvas stubCanvas = new Canvas(bitmap);
                            // Flag 2 is FLAG_DIM_BEHIND. Alpha is dimAmount times 255, truncated,
                            // so 0.6 gives 153.
                            stubCanvas.drawARGB((int) (wp.dimAmount * 255f), 0, 0, 0);
                        }

                        Canvas canvas = new Canvas(bitmap);
                        int[] coords = new int[2];
                        view.getLocationOnScreen(coords);
                        canvas.translate(coords[0], coords[1]);
                        view.draw(canvas);
                    }

                    listener.onResult(bitmap);

                } else {
                    listener.onResult(bitmap);
                }
            }

            ((j_2) this.deviceInfo).e(message);

        }
    }

    @Override
    public synchronized void g() {
        // Only the first call flips the flag and closes the downstream persist; later calls do
        // nothing.
        if (((AtomicBoolean) this.sessionId).compareAndSet(false, true)) {
            Log.d("HeapPageviewScreenshotterPersist", "Closing pageview screenshot persist.");
            j_2 persist = (j_2) this.deviceInfo;
            if (persist != null) {
                persist.g();
            }
        }
    }

    @Override
    public void shutdown() {
        Log.w("HeapEVNetDispatch", "Shutting down EV dispatch.");
        synchronized (this) {
            // Only the first shutdown clears the queue, discarding pending requests. The worker is
            // interrupted on every call, outside the lock.
            boolean last = ((AtomicBoolean) this.sessionId).getAndSet(true);

            if (!last) {
                LinkedBlockingQueue q = (LinkedBlockingQueue) this.deviceInfo;
                q.clear();
            }
        }
        ((Thread) this.worker).interrupt();

        ClientEntry entry = (ClientEntry) this.pairingSession;
        // Null for queue-form instances, so they skip this step.
        if (entry != null) {

            EvNetDispatcher dispatcher = (EvNetDispatcher) entry.dispatcher;

            // If the pairing dispatcher is still open, a task with code 0 is posted. Otherwise the
            // state drops straight to IDLE.
            if (!((AtomicBoolean) dispatcher.sessionId).get()) {

                EvStateMachine machine = (EvStateMachine) entry.stateMachine;

                machine.post(new PairingEventTask(machine, dispatcher, 0));
            } else {
                ((EvStateMachine) entry.stateMachine).setState(PairingState.IDLE);
                ((KonamiDetector) entry.detector).stop();
            }
            ((KonamiDetector) entry.detector).stop();
        }
    }
}
