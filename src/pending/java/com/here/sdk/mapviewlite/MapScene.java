/*
 * Wraps a native map scene that is reached only through a handle, and its one constructor takes an
 * existing handle. Markers, circles, polygons and polylines are added and removed through native
 * calls, and layer states are set with setLayerState. loadScene reports its outcome as an
 * ErrorCode through a LoadSceneCallback. saveLayersState and restoreLayersState exchange an opaque
 * byte array, which MapViewLite keeps in its saved instance state.
 */
package com.here.sdk.mapviewlite;

import androidx.annotation.NonNull;

import com.here.NativeBase;

public final class MapScene extends NativeBase {
    public MapScene(long handle, Object marker) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    @NonNull
    public native byte[] saveLayersState();

    public native void restoreLayersState(@NonNull byte[] bytes);

    public native void addMapMarker(@NonNull MapMarker marker);

    public native void removeMapMarker(@NonNull MapMarker marker);

    public native void addMapCircle(@NonNull MapCircle circle);

    public native void removeMapCircle(@NonNull MapCircle circle);

    public native void addMapPolygon(@NonNull MapPolygon polygon);

    public native void removeMapPolygon(@NonNull MapPolygon polygon);

    public native void addMapPolyline(@NonNull MapPolyline polyline);

    public native void removeMapPolyline(@NonNull MapPolyline polyline);

    /**
     * Both overloads report failure by throwing MapSceneException, whose error field holds an
     * ErrorCode. One names a built-in MapLayer and the other names a custom layer by string.
     */
    public native void setLayerState(@NonNull MapLayer layer, @NonNull LayerState layerState) throws MapSceneException;
    public native void setLayerState(@NonNull String customLayer, @NonNull LayerState layerState) throws MapSceneException;

    /**
     * The style is given either as a MapStyle or as a string, with or without a MapSceneConfig,
     * and the result reaches the callback as an ErrorCode.
     */
    public native void loadScene(@NonNull MapStyle mapStyle, LoadSceneCallback loadSceneCallback);
    public native void loadScene(@NonNull String style, LoadSceneCallback sceneCallback);
    public native void loadScene(@NonNull MapStyle mapStyle,
                                 @NonNull MapSceneConfig mapSceneConfig,
                                 LoadSceneCallback sceneCallback);
    public native void loadScene(@NonNull String style, @NonNull MapSceneConfig mapSceneConfig,
                                 LoadSceneCallback sceneCallback);

    /**
     * Lets native code supply a callback that lives on the native side, and onLoadScene forwards
     * into native code through this object's handle.
     */
    public static class LoadSceneCallbackImpl extends NativeBase implements LoadSceneCallback {
        public LoadSceneCallbackImpl(long handle, Object marker) {
            super(handle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);
        @Override
        public native void onLoadScene(ErrorCode error);
    }

    @SuppressWarnings("WeakerAccess")
    public enum ErrorCode {
        /**
         * Each constant carries an explicit value that differs from its ordinal.
         * OPERATION_IN_PROGRESS has ordinal 0 but value 1, and UNKNOWN has ordinal 6 and value 7.
         */
        OPERATION_IN_PROGRESS(1),
        DUPLICATE_LAYER(2),
        INVALID_SCENE(3),
        INVALID_CONTENT(4),
        INVALID_LAYER_NAME(5),
        UNKNOWN_LAYER(6),
        UNKNOWN(7);

        public final int value;
        ErrorCode(int value) {
            this.value = value;
        }
    }

    @SuppressWarnings("WeakerAccess")
    @FunctionalInterface
    public interface LoadSceneCallback {
        void onLoadScene(ErrorCode errorCode);
    }

    public static final class MapSceneException extends Exception {
        public final ErrorCode error;

        public MapSceneException(@NonNull ErrorCode error) {
            // The message is the constant's name, for example UNKNOWN_LAYER, because the enum does
            // not override toString. A null error throws NullPointerException here.
            super(error.toString());
            this.error = error;
        }
    }
}
