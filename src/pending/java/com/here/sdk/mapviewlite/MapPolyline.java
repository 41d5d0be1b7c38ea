/*
 * Wraps a native map polyline built from a GeoPolyline and a MapPolylineStyle. The public
 * constructor gets a handle from native code, passes it to NativeBase with a disposer, then calls
 * cacheThisInstance. Visibility, geometry, style and metadata are read and changed only through
 * native calls on that handle.
 */
package com.here.sdk.mapviewlite;

import androidx.annotation.NonNull;

import com.here.NativeBase;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.Metadata;

public final class MapPolyline extends NativeBase {

    public MapPolyline(@NonNull GeoPolyline geoPolyline, @NonNull MapPolylineStyle style) {
        // make runs before this object exists, and cacheThisInstance runs only after the handle
        // constructor has passed the handle to NativeBase.
        this(make(geoPolyline, style), (Object) null);
        cacheThisInstance();
    }

    public MapPolyline(long handle, Object marker) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long make(@NonNull GeoPolyline geoPolyline, @NonNull MapPolylineStyle style);

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);

    public native void setVisible(boolean visible);

    public native boolean isVisible();

    public native void updateGeometry(@NonNull GeoPolyline geoPolyline);

    public native void updateStyle(@NonNull MapPolylineStyle style);

    public native void setMetadata(Metadata metadata);

    public native Metadata getMetadata();
}
