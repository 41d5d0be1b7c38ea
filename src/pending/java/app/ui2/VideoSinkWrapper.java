/*
 * Per-sink state and entry points for a VideoRenderCoordinator, covering the callback listener and
 * executor, the input format, pending frames and timing fields. initialize must come first, while
 * the coordinator's sinkState is 0, because it creates the handler that flush later posts to.
 * render delegates to the coordinator, and setSurface stores the output surface there. flush
 * resets this sink's timing and, depending on state and its argument, the coordinator's timer and
 * controller.
 */
package app.ui2;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.video.VideoSink$VideoSinkException;

import app.mapping.BaseSessionData;
import app.media.format.ColorInfo;
import app.media.format.Format;
import app.media.format.FormatBuilder;
import app.media.sink.ArraySequence;
import app.media.sink.SequenceBase;
import app.media.sink.SequenceIterator;
import app.playback.BuildVersion;
import app.playback.Clock;
import app.playback.HandlerWrapper;
import app.playback.SurfaceInfo;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class VideoSinkWrapper {

    public final Context context;
    public final VideoRenderCoordinator manager;
    public final int queueSize;
    public Format inputFormat;
    public final ArrayList pendingFrames;

    public long lastTimestamp;
    public long lastRenderTime;

    /**
     * A replaced listener or executor applies to every later callback the coordinator posts for
     * this sink.
     */
    public VideoSinkListener listener;
    public Executor executor;

    public boolean rendering;

    public long lastFrameTime;
    public long streamOffset;

    public VideoSinkWrapper(VideoRenderCoordinator mgr, Context ctx) {
        this.manager = mgr;
        this.context = ctx;
        // One slot on a low-RAM device and five otherwise, fixed at construction.
        this.queueSize = BuildVersion.isLowRamDevice(ctx) ? 1 : 5;
        this.pendingFrames = new ArrayList();
        // flush restores this same initial value.
        this.lastFrameTime = -9223372036854775807L;
        this.listener = VideoSinkListener.NONE;
        this.executor = VideoRenderCoordinator.DEFAULT_EXECUTOR;
    }

    /**
     * Always clears rendering and lastFrameTime. With sinkState 1, it increments pendingFlush so
     * render stops early, flushes the frame timer and posts to the handler. With z true, it also
     * zeroes the controller's position, sets its counters to -1, resets its pending, sample and
     * offset times and sets its state to 1.
     */
    public void flush(boolean z) {
        this.rendering = false;
        this.lastFrameTime = -9223372036854775807L;
        VideoRenderCoordinator mgr = this.manager;
        if (mgr.sinkState == 1) {
            mgr.pendingFlush++;
            ActionSwitchMap loop = mgr.frameTimer;
            loop.flush();
            HandlerWrapper handler = mgr.handler;
            BaseSessionData.checkNotNull(handler);
            handler.post(new androidx.activity.b_2(mgr, 14));
        }
        if (z) {
            AddressEntryBinding clock = mgr.streamController;
            TimingState pos = clock.state;
            pos.position = 0L;
            pos.lastTime = -1L;
            pos.lastCount = -1L;
            clock.pendingTime = -9223372036854775807L;
            clock.lastSampleTime = -9223372036854775807L;
            clock.setState(1);
            clock.offset = -9223372036854775807L;
        }
    }

    /**
     * Must run with sinkState 0 on a thread that has a Looper, since the coordinator's handler is
     * made from Looper.myLooper(). A VideoFrameProcessingException from graph creation is rethrown
     * as VideoSink$VideoSinkException carrying fmt.
     */
    public void initialize(Format fmt) throws VideoSink$VideoSinkException {
        BaseSessionData.checkState(this.manager.sinkState == 0);
        ColorInfo color = fmt.colorInfo;
        // A missing or invalid color info falls back to ColorInfo.DEFAULT.
        if (color == null || !color.isValid()) {
            color = ColorInfo.DEFAULT;
        }
        if (color.colorTransfer == 7 && BuildVersion.SDK_INT < 34) {
            ColorInfo fallback = ColorInfo.DEFAULT;
        }

        Looper looper = Looper.myLooper();
        BaseSessionData.checkNotNull(looper);
        VideoRenderCoordinator mgr = this.manager;
        HandlerWrapper handler = ((Clock) mgr.clock).createHandler(looper, null);
        mgr.handler = handler;

        try {

            ReflectiveGraphFactory builder = mgr.effects;
            SequenceIterator emptyIterator = SequenceBase.EMPTY_ITERATOR;
            ArraySequence emptySequence = ArraySequence.EMPTY;
            builder.createGraph();

            Pair surf = mgr.surfaceInfo;
            if (surf != null) {
                Surface s = (Surface) surf.first;
                int i = ((SurfaceInfo) surf.second).width;
            }
        } catch (VideoFrameProcessingException e) {
            throw new VideoSink$VideoSinkException(e, fmt);
        }
        throw null;
    }

    public void renderPending() {
        // Without an input format there is nothing to render.
        if (this.inputFormat == null) {
            return;
        }
        new ArrayList().addAll(this.pendingFrames);
        Format fmt = this.inputFormat;
        fmt.getClass();
        BaseSessionData.checkNotNull(null);
        ColorInfo c = fmt.colorInfo;
        c = (c == null || !c.isValid()) ? ColorInfo.DEFAULT : c;
        int w = fmt.width;
        // Width and height must both be positive; a width of 0 produces the message "width must be
        // positive, but is: 0".
        BaseSessionData.checkArgument(w > 0, "width must be positive, but is: " + w);
        int h = fmt.height;
        BaseSessionData.checkArgument(h > 0, "height must be positive, but is: " + h);
        throw null;
    }

    /**
     * An ExoPlaybackException from the coordinator becomes VideoSink$VideoSinkException carrying
     * inputFormat, or an empty Format when none is set.
     */
    public void render(long pos, long t) throws VideoSink$VideoSinkException {
        try {
            this.manager.render(pos, t);
        } catch (ExoPlaybackException e) {
            Format fmt;
            if (this.inputFormat == null) {
                fmt = new Format(new FormatBuilder());
            } else {
                fmt = this.inputFormat;
            }
            throw new VideoSink$VideoSinkException(e, fmt);
        }
    }

    public void setSurface(Surface surface, SurfaceInfo surfaceInfo) {
        VideoRenderCoordinator mgr = this.manager;
        Pair current = mgr.surfaceInfo;
        // Stores a new pair only when none exists or when the surface or its SurfaceInfo differs,
        // so repeating the same pair changes nothing.
        if (current == null
                || !((Surface) current.first).equals(surface)
                || !((SurfaceInfo) mgr.surfaceInfo.second).equals(surfaceInfo)) {
            mgr.surfaceInfo = Pair.create(surface, surfaceInfo);
            int width = surfaceInfo.width;
        }
    }
}
