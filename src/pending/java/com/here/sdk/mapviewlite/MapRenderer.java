/*
 * Wraps a native map renderer. The public constructor gets a handle from make using a platform
 * bridge, an SDK engine and a tile cache size, passes it to NativeBase with a disposer, then calls
 * cacheThisInstance. MapViewLite drives it from the GL thread in a fixed order: setupGl when the
 * surface is created, setPixelScale then resize when it changes, and updateRenderState then render
 * on every frame. It also hands out the camera, scene and gesture detector, and saves or restores
 * view state as bytes.
 */
package com.here.sdk.mapviewlite;

import androidx.annotation.NonNull;

import com.here.NativeBase;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.gestures.InternalGestureDetector;

class MapRenderer extends NativeBase {

    public MapRenderer(@NonNull TangramPlatformBridge tangramPlatformBridge,
                       @NonNull SDKNativeEngine sdkEngine,
                       long tilesCacheSizeInBytes) {
        this(make(tangramPlatformBridge, sdkEngine, tilesCacheSizeInBytes), (Object) null);
        cacheThisInstance();
    }

    public MapRenderer(long handle, Object marker) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long make(@NonNull TangramPlatformBridge tangramPlatformBridge,
                                    @NonNull SDKNativeEngine sdkEngine, long tilesCacheSizeInBytes);

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);

    public native void render();

    public native void resize(int width, int height);

    public native void onLowMemory();

    /**
     * MapViewLite passes the seconds since the previous frame, about 0.0167 at 60 frames per
     * second, and calls this just before render.
     */
    public native void updateRenderState(float deltaSeconds);

    public native void setupGl();

    public native void setPixelScale(float pixelScale);

    public native float getPixelScale();

    @NonNull
    public native Camera getCamera();

    @NonNull
    public native MapScene getMapScene();

    public native void dispose();

    @NonNull
    public native byte[] saveViewState();

    public native void restoreViewState(@NonNull byte[] viewState);

    public native void setWatermarkPosition(@NonNull WatermarkPlacement placement, long padding);

    @NonNull
    public native InternalGestureDetector getGestureDetector();

    public native void clearTilesCache();

    public native void pickMapItems(@NonNull Point2D pickPoint, double pickRadius, @NonNull PickMapItemsCallback pickMapItemsCallback);

    public native long getTilesCacheSize();
}
