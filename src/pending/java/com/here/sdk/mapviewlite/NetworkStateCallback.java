/*
 * Wraps a native network-state callback handle. onNetworkAvailable forwards into native code, and
 * the disposer given to NativeBase releases the handle through disposeNativeHandle.
 */
package com.here.sdk.mapviewlite;

import com.here.NativeBase;

class NetworkStateCallback extends NativeBase {
    public native void onNetworkAvailable();

    public NetworkStateCallback(long handle, Object marker) {
        super(handle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

}
