/*
 * Hosts a map inside a FrameLayout by adding a GLSurfaceView whose renderer callbacks drive a
 * native MapRenderer. The constructors only read an XML attribute, pick an SDK engine and
 * configure the surface. The MapRenderer, the GL renderer and the gesture detector are created in
 * onCreate, so until then most getters return null or zero and most actions are skipped. The owner
 * forwards onCreate, onPause, onResume, onLowMemory and onDestroy. The GL thread renders frames
 * and captures screenshots, then posts each result to the main looper.
 */
package com.here.sdk.mapviewlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.here.sdk.R;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.gestures.GestureDetector;
import com.here.sdk.gestures.Gestures;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapViewLite extends FrameLayout {

    /**
     * Timestamp of the previous frame in nanoseconds. It starts at construction, so the first
     * frame's delta also covers the wait until the surface first draws.
     */
    long mTime = System.nanoTime();
    /**
     * Set to null in onDestroy, which is why every overlay method checks it first.
     */
    private MapOverlayManager mMapOverlayManager = new MapOverlayManager(this);

    MapRenderer mNativeRenderer;
    /**
     * Read only in onCreate to choose the render mode, so changing it later has no effect on the
     * surface.
     */
    private boolean mContinuousRendering = false;
    private boolean mSetZOrderOnTop = false;
    /**
     * Remembers a clearTilesCache call made before the renderer exists, and onCreate replays it
     * once and resets it.
     */
    private boolean mDeferredCacheClear = false;

    private GestureDetector mGestureDetector;

    /**
     * The requested surface format is 8-bit red, green and blue with no alpha, a 16-bit depth
     * buffer, no stencil and 2 samples for multisampling.
     */
    private static final int EGL_CONFIG_R_BITS = 8;
    private static final int EGL_CONFIG_G_BITS = 8;
    private static final int EGL_CONFIG_B_BITS = 8;
    private static final int EGL_CONFIG_A_BITS = 0;
    private static final int EGL_CONFIG_DEPTH_BITS = 16;
    private static final int EGL_CONFIG_STENCIL_BITS = 0;
    private static final int EGL_CONFIG_MULTISAMPLES = 2;

    protected SDKNativeEngine mSDKEngine;
    private static final int EGL_CONTEXT_VERSION = 2;
    GLSurfaceView mGlSurfaceView;
    DisplayMetrics mDisplayMetrics;

    /**
     * Tile cache limit taken from the engine options and clamped so it is never negative.
     */
    private long mMaxTilesCacheSize;

    /**
     * Holds at most one pending screenshot request. requestScreenshotRender sets it on the GL
     * thread, and takePendingScreenshot clears it.
     */
    CaptureScreenshotCallback mScreenshotReadyCallback;

    public MapViewLite(Context context) {
        this(context, null);
    }

    public MapViewLite(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapViewLite(Context context, AttributeSet attrs, int defStyle) {
        this(null, context, attrs, defStyle);
    }

    /**
     * Every other constructor ends here with a null engine, which makes initSDKEngine fall back to
     * the shared SDKNativeEngine.
     */
    public MapViewLite(SDKNativeEngine sdkEngine, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The setZOrderOnTop attribute must be read before initGLSurfaceView, which applies it.
        // The TypedArray is recycled even if reading it throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MapViewLite, 0, 0);
        try {
            mSetZOrderOnTop = a.getBoolean(R.styleable.MapViewLite_setZOrderOnTop, false);
        } finally {
            a.recycle();
        }

        initSDKEngine(sdkEngine);
        initGLSurfaceView();
    }

    /**
     * Reads the current framebuffer into an ARGB_8888 bitmap, or returns null when the read raises
     * GLException. It must run on the GL thread that owns gl.
     */
    final Bitmap createBitmapFromGLSurface(int w, int h, GL10 gl) {
        int bitmapBuffer[] = new int[w * h];
        int bitmapSource[] = new int[w * h];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        ((Buffer) intBuffer).position(0);
        try {
            gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    int pix = bitmapBuffer[i * w + j];
                    // Swaps the lowest and third bytes of each pixel as read from GL, so
                    // 0xAABBGGRR becomes 0xAARRGGBB, the order the Bitmap expects. The alpha and
                    // green bytes stay in place.
                    int pb = (pix >> 16) & 0xff;
                    int pr = (pix << 16) & 0xff0000;
                    int pix1 = (pix & 0xff00ff00) | pr | pb;
                    // GL rows start at the bottom, so row i is written to row h - i - 1. With h =
                    // 3, row 0 lands in row 2 and the image comes out upright.
                    bitmapSource[(h - i - 1) * w + j] = pix1;
                }
            }
        } catch (GLException e) {
            e.printStackTrace();
            return null;
        }

        return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
    }

    private void initGLSurfaceView() {
        mDisplayMetrics = getResources().getDisplayMetrics();
        mGlSurfaceView = new GLSurfaceView(getContext());
        mGlSurfaceView.setEGLContextClientVersion(EGL_CONTEXT_VERSION);
        // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources can survive a
        // pause and resume where the device allows it.
        mGlSurfaceView.setPreserveEGLContextOnPause(true);
        mGlSurfaceView.setEGLConfigChooser(new ConfigChooser(EGL_CONFIG_R_BITS, EGL_CONFIG_G_BITS,
            EGL_CONFIG_B_BITS, EGL_CONFIG_A_BITS, EGL_CONFIG_DEPTH_BITS, EGL_CONFIG_STENCIL_BITS,
            EGL_CONFIG_MULTISAMPLES));
        mGlSurfaceView.setPreserveEGLContextOnPause(true);
        mGlSurfaceView.setZOrderOnTop(mSetZOrderOnTop);
        addView(mGlSurfaceView);
    }

    private void initSDKEngine(SDKNativeEngine sdkEngine) {
        this.mSDKEngine = sdkEngine;
        if (this.mSDKEngine == null) {
            this.mSDKEngine = SDKNativeEngine.getSharedInstance();
        }

        // A negative cacheSizeInBytes option, such as -1, becomes 0 here.
        mMaxTilesCacheSize = Math.max(0,
                this.mSDKEngine.getOptions().cacheSizeInBytes);
    }

    /**
     * Runs on the GL thread through queueEvent. The callback is stored first, then a render is
     * requested, so the next onDrawFrame captures the frame it has just drawn. A second request
     * made before that frame replaces the first, and the first callback is then never called.
     */
    private void requestScreenshotRender(CaptureScreenshotCallback captureScreenshotCallback) {
        this.mScreenshotReadyCallback = captureScreenshotCallback;
        mGlSurfaceView.requestRender();
    }

    /**
     * Takes effect only before onCreate, which reads the flag when it sets the render mode.
     */
    private void setRenderContinuously() {
        mContinuousRendering = true;
    }

    public void addMapOverlay(@NonNull MapOverlay<?> mapViewLiteOverlay) {
        if (mMapOverlayManager != null) {
            mMapOverlayManager.addMapOverlay(mapViewLiteOverlay);
        }
    }

    public void captureScreenshot(@NonNull CaptureScreenshotCallback captureScreenshotCallback) {
        // Queued onto the GL thread, so the callback field is written on the same thread that
        // reads it in onDrawFrame.
        mGlSurfaceView.queueEvent(() -> requestScreenshotRender(captureScreenshotCallback));
    }

    /**
     * Before onCreate there is no renderer, so the request is deferred rather than dropped.
     */
    public void clearTilesCache() {
        if (mNativeRenderer != null) {
            mNativeRenderer.clearTilesCache();
        } else {
            mDeferredCacheClear = true;
        }
    }

    /**
     * This and the other renderer-backed getters below return null or 0 until onCreate has created
     * the renderer.
     */
    public Camera getCamera() {
        if (mNativeRenderer != null) {
            return mNativeRenderer.getCamera();
        }
        return null;
    }

    public Gestures getGestures() {
        if (mGestureDetector != null) {
            return mGestureDetector.getGestures();
        }
        return null;
    }

    /**
     * After onDestroy this returns a new empty list each call.
     */
    public List<MapOverlay> getMapOverlays() {
        if (mMapOverlayManager != null) {
            return mMapOverlayManager.getMapOverlays();
        } else {
            return new ArrayList<>();
        }
    }

    public MapScene getMapScene() {
        if (mNativeRenderer != null) {
            return mNativeRenderer.getMapScene();
        }
        return null;
    }

    public long getTilesCacheSize() {
        if (mNativeRenderer != null) {
            return mNativeRenderer.getTilesCacheSize();
        }
        return 0;
    }

    /**
     * Must run before the surface first draws, because the GL callbacks use mNativeRenderer
     * without a null check. The renderer is built first, a deferred cache clear is applied next,
     * and only then is the GL renderer attached and the render mode chosen. The gesture detector
     * wraps the renderer's native detector.
     */
    public void onCreate(Bundle savedInstanceState) {
        mNativeRenderer = new MapRenderer(new AndroidTangramPlatformBridge(mGlSurfaceView),
            mSDKEngine, mMaxTilesCacheSize);

        if (mDeferredCacheClear) {
            mNativeRenderer.clearTilesCache();
            mDeferredCacheClear = false;
        }

        mGlSurfaceView.setRenderer(mGLRenderer);
        mGlSurfaceView.setRenderMode(mContinuousRendering
            ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGestureDetector = new GestureDetector(mNativeRenderer.getGestureDetector());
    }

    public void onDestroy() {
        // Requires onCreate to have run, since mNativeRenderer is used here without a null check.
        // Afterwards the overlay methods do nothing and getMapOverlays returns an empty list.
        mNativeRenderer.dispose();
        mMapOverlayManager = null;
        mSDKEngine = null;
    }

    public void onLowMemory() {
        if (mNativeRenderer != null) {
            mNativeRenderer.onLowMemory();
        }
    }

    public void onPause() {
        mGlSurfaceView.onPause();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Falls back to plain view restoring when the state holds no map data or the renderer does
        // not exist yet. In the second case the map's view and layer state are not restored.
        if (!(state instanceof SavedState) || mNativeRenderer == null) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState savedState = (SavedState) state;
        // The superclass gets only its own nested state, and the view state is restored before the
        // scene's layer state.
        super.onRestoreInstanceState(savedState.getSuperState());
        mNativeRenderer.restoreViewState(savedState.getViewState());
        getMapScene().restoreLayersState(savedState.getLayersState());
    }

    public void onResume() {
        mGlSurfaceView.onResume();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superSavedState = super.onSaveInstanceState();
        // Map state is saved only once the renderer exists, and both the camera view bytes and the
        // scene layer bytes go into one SavedState.
        if (mNativeRenderer != null) {
            byte[] viewState = mNativeRenderer.saveViewState();
            byte[] layerState = getMapScene().saveLayersState();
            return new SavedState(superSavedState, viewState, layerState);
        }

        // Renderer was not available. So - there is no state to save.
        return superSavedState;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once onCreate has made the detector, every touch event is consumed. Before that, events
        // are left to other handlers.
        if (mGestureDetector != null) {
            mGestureDetector.processMotionEvent(event);
            return true;
        }

        return false;
    }

    public void pickMapItems(@NonNull Point2D pickPoint, double pickRadius,
                             @NonNull PickMapItemsCallback pickMapItemsCallback) {

        // Does nothing, and never calls the callback, before onCreate.
        if (mNativeRenderer != null) {
            mNativeRenderer.pickMapItems(pickPoint, pickRadius, pickMapItemsCallback);
        }
    }

    public void removeMapOverlay(@NonNull MapOverlay<?> mapViewLiteOverlay) {
        if (mMapOverlayManager != null) {
            mMapOverlayManager.removeMapOverlay(mapViewLiteOverlay);
        }
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        mGlSurfaceView.setEGLContextFactory(factory);
    }

    public void setWatermarkPosition(WatermarkPlacement placement, int padding) {
        if (mNativeRenderer != null) {
            // Negative padding is clamped, so -5 becomes 0. Unlike clearTilesCache, this call is
            // not deferred and is lost before onCreate.
            int paddingToSet = Math.max(0, padding);
            mNativeRenderer.setWatermarkPosition(placement, paddingToSet);
        }
    }

    /** An interface that defines a callback that is used to process a screenshot of the map. */
    public interface CaptureScreenshotCallback {
        /**
         * Called when the screenshot is captured.
         *
         * @param bitmap The taken screenshot.
         */
        void onScreenshotCaptured(Bitmap bitmap);
    }


    /**
     * These callbacks run on the GL thread and assume onCreate has already set mNativeRenderer.
     */
    private final GLSurfaceView.Renderer mGLRenderer = new GLSurfaceView.Renderer() {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Called when the EGL surface is created, and again after a lost context is recreated,
            // so GL resources are set up anew.
            mNativeRenderer.setupGl();
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The pixel scale comes from display density, 2.0 on an xhdpi screen, and is set
            // before the new size in pixels is applied.
            mNativeRenderer.setPixelScale(mDisplayMetrics.density);
            mNativeRenderer.resize(width, height);
        }

        public void onDrawFrame(GL10 gl) {
            long time = System.nanoTime();
            // Elapsed seconds since the previous frame, so 16,666,667 ns becomes about 0.0167.
            float delta = (time - mTime) / 1000000000f;
            mTime = time;

            mNativeRenderer.updateRenderState(delta);
            mNativeRenderer.render();

            // Runs after render, so a pending screenshot shows the frame just drawn.
            takePendingScreenshot(gl);
        }

        private void takePendingScreenshot(GL10 gl) {
            if (mScreenshotReadyCallback != null) {
                // The field is cleared before the capture so each request is served at most once.
                // The local copy is what the main-thread post calls later, and a failed read hands
                // it null.
                final CaptureScreenshotCallback mapSnapshotReadyCallbackCopy = mScreenshotReadyCallback;
                mScreenshotReadyCallback = null;

                final Bitmap rawScreenshot = createBitmapFromGLSurface(mGlSurfaceView.getWidth(), mGlSurfaceView.getHeight(), gl);
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> mapSnapshotReadyCallbackCopy.onScreenshotCaptured(rawScreenshot));
            }
        }
    };



    public static class SavedState extends BaseSavedState {

        /**
         * Reads the two arrays in the same order writeToParcel writes them, view state then layer
         * state. Changing one order without the other would swap the data.
         */
        private SavedState(Parcel in) {
            super(in);
            mViewState = null;
            mLayersState = null;
            mViewState = in.createByteArray();
            mLayersState = in.createByteArray();
        }
        public SavedState(Parcelable superState, @NonNull byte[] viewState, @NonNull byte[] layersState) {
            super(superState);
            mViewState = viewState;
            mLayersState = layersState;
        }

        public byte[] getLayersState() {
            return mLayersState;
        }

        public byte[] getViewState() {
            return mViewState;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByteArray(mViewState);
            out.writeByteArray(mLayersState);
        }

        private byte[] mViewState = null;
        private byte[] mLayersState = null;

        /**
         * Parcelable needs this so the system can rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
