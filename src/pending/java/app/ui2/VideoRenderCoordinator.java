/*
 * Coordinates frame release for a set of sinks. The constructor takes its context, clock factory,
 * stream controller and graph factory from a RetrofitBuilder's fields and registers its own
 * VideoSinkWrapper as the first sink. Each render call examines the oldest queued timestamp,
 * refreshes the stream offset and asks the controller for a decision code. It then notifies every
 * sink's listener through that sink's executor. VideoSinkWrapper reads and writes the surface,
 * handler, sinkState and pendingFlush fields.
 */
package app.ui2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import androidx.activity.result.i_2;
import androidx.emoji2.text.m_2;
import androidx.media3.exoplayer.ExoPlaybackException;

import app.concurrency.DirectExecutor;
import app.media.format.Format;
import app.media.format.FormatBuilder;
import app.media.format.FrameSize;
import app.media.format.MimeTypes;
import app.mapping.BaseSessionData;
import app.playback.BuildVersion;
import app.playback.Clock;
import app.playback.ClockFactory;
import app.playback.HandlerWrapper;
import app.playback.LongQueue;

import com.gallevo.sdk.core.p_2;

import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VideoRenderCoordinator {
    /**
     * While this is nonzero, render returns at once; VideoSinkWrapper.flush increments it.
     */
    public int pendingFlush;
    /**
     * Created by VideoSinkWrapper.initialize on the calling thread's Looper; flush posts to it.
     */
    public HandlerWrapper handler;

    /**
     * Copy-on-write, so listeners can be notified while sinks are being added; each loop iterates
     * a snapshot.
     */
    public final CopyOnWriteArraySet sinks;
    public final AddressEntryBinding streamController;
    public final ActionSwitchMap frameTimer;
    /**
     * Surface and SurfaceInfo pair from setSurface; while it is null, the first released frame
     * sends no onStart.
     */
    public Pair surfaceInfo;
    /**
     * initialize requires this to be 0, and flush touches the frame timer only when it is 1.
     */
    public int sinkState;
    public Format outputFormat;
    public AddressEntryBindingBase frameListener;
    public final ClockFactory clock;
    public final VideoSinkWrapper sink;
    public final ReflectiveGraphFactory effects;

    public static final DirectExecutor DEFAULT_EXECUTOR = new DirectExecutor(2);

    public VideoRenderCoordinator(RetrofitBuilder builder) {
        Context context = (Context) builder.callFactory;
        this.sink = new VideoSinkWrapper(this, context);
        this.clock = (ClockFactory) builder.callbackExecutor;
        this.streamController = (AddressEntryBinding) builder.baseUrl;
        this.streamController.clock = this.clock;
        this.frameTimer = new ActionSwitchMap(new p_2(this), this.streamController);
        ReflectiveGraphFactory graphFactory = (ReflectiveGraphFactory) builder.adapterFactories;
        BaseSessionData.checkNotNull(graphFactory);
        this.effects = graphFactory;
        this.sinks = new CopyOnWriteArraySet();
        this.sinkState = 0;
        // The coordinator's own wrapper receives every notification that render sends.
        this.sinks.add(this.sink);
    }

    /**
     * Handles at most one timestamp per call. Decisions 0 to 4 remove the head, 5 leaves it queued
     * for a later call, and any other code throws IllegalStateException with the code as its
     * message.
     */
    public void render(long pos, long skew) throws ExoPlaybackException {
        if (this.pendingFlush != 0) return;

        ActionSwitchMap loop = this.frameTimer;
        LongQueue queue = loop.timestamps;
        if (queue.size == 0) return;

        if (queue.size == 0) {
            throw new NoSuchElementException();
        }
        // Peeks without removing; values is a ring indexed from head.
        long headTime = ((long[]) queue.values)[queue.head];

        i_2 timeline = loop.offsetTimeline;
        Long mediaTime;
        synchronized (timeline) {
            mediaTime = (Long) timeline.e(headTime, true);
        }

        // A non-null offset that differs from the current one replaces it and moves the controller
        // to state 2 before the controller decides.
        if (mediaTime != null && mediaTime.longValue() != loop.streamOffset) {
            loop.streamOffset = mediaTime;
            loop.controller.setState(2);
        }

        AddressEntryBinding clock = loop.controller;
        // The decision uses the head time, playback position, skew and current offset.
        int decision = clock.decide(headTime, pos, skew, loop.streamOffset, false, loop.frameReleaseInfo);
        p_2 adapter = loop.listener;

        if (decision == 0 || decision == 1) {
            loop.lastTimestamp = headTime;
            // Removes the same timestamp that was peeked above.
            Long nextTime = pollHead(queue);
            BaseSessionData.checkNotNull(nextTime);
            long formatTime = nextTime;

            i_2 formatMap = loop.sizeTimeline;
            FrameSize sizeObj;
            synchronized (formatMap) {
                sizeObj = (FrameSize) formatMap.e(formatTime, true);
            }
            // A size is announced only when it is real, not EMPTY, and differs from the last one,
            // so a run of frames with one size yields a single callback per sink.
            if (sizeObj != null && !sizeObj.equals(FrameSize.EMPTY) && !sizeObj.equals(loop.lastFrameSize)) {
                loop.lastFrameSize = sizeObj;
                VideoRenderCoordinator target = (VideoRenderCoordinator) adapter.a;
                FormatBuilder fb = new FormatBuilder();
                fb.width = sizeObj.width;
                fb.height = sizeObj.height;
                fb.sampleMimeType = MimeTypes.forMimeType("video/raw");
                target.outputFormat = new Format(fb);
                for (VideoSinkWrapper w : (CopyOnWriteArraySet<VideoSinkWrapper>) target.sinks) {
                    VideoSinkListener lis = w.listener;
                    w.executor.execute(new m_2(7, w, lis, sizeObj));
                }
            }

            // True only when entering renderState 3, so onStart goes out once per entry into that
            // state.
            boolean firstFrame = clock.renderState != 3;
            clock.renderState = 3;

            Clock sys = (Clock) clock.clock;
            sys.getClass();
            // Stores elapsedRealtime, passed through BuildVersion.toMicros, as the controller's
            // lastTime.
            clock.lastTime = BuildVersion.toMicros(SystemClock.elapsedRealtime());

            Object t = adapter.a;
            if (firstFrame) {
                VideoRenderCoordinator mgr = (VideoRenderCoordinator) t;
                if (mgr.surfaceInfo != null) {
                    for (VideoSinkWrapper w : (CopyOnWriteArraySet<VideoSinkWrapper>) mgr.sinks) {
                        VideoSinkListener lis = w.listener;
                        w.executor.execute(new ListenerTask(w, lis, 1));
                    }
                }
            }

            VideoRenderCoordinator mgr = (VideoRenderCoordinator) t;
            // When a frame listener is set, it gets the queued timestamp, System.nanoTime and the
            // output format, or an empty Format if no size has been announced yet.
            if (mgr.frameListener != null) {
                Format outFmt = mgr.outputFormat;
                if (outFmt == null) {
                    outFmt = new Format(new FormatBuilder());
                }
                AddressEntryBindingBase cb = mgr.frameListener;
                Clock sys2 = (Clock) mgr.clock;
                sys2.getClass();
                cb.onFrame(formatTime, System.nanoTime(), outFmt, null);
            }

            BaseSessionData.checkNotNull(null);
            throw null;
        }

        if (decision == 2 || decision == 3 || decision == 4) {
            loop.lastTimestamp = headTime;
            BaseSessionData.checkNotNull(pollHead(queue));

            VideoRenderCoordinator t = (VideoRenderCoordinator) adapter.a;
            for (VideoSinkWrapper w : (CopyOnWriteArraySet<VideoSinkWrapper>) t.sinks) {
                VideoSinkListener lis = w.listener;
                // Each sink's listener gets onStop on that sink's executor.
                w.executor.execute(new ListenerTask(w, lis, 0));
            }

            BaseSessionData.checkNotNull(null);
            throw null;
        }

        if (decision != 5) {
            throw new IllegalStateException(String.valueOf(decision));
        }
    }

    /** Removes and returns the oldest queued timestamp, or null when the queue is empty. */
    private static Long pollHead(LongQueue queue) {
        if (queue.size == 0) return null;
        long[] values = (long[]) queue.values;
        long value = values[queue.head];
        // Wraps around the array: with length 4 and head 3, head becomes 0.
        queue.head = (queue.head + 1) % values.length;
        queue.size--;
        return value;
    }
}
