/*
 * Hands a Uri to a UriCallback when run. The two constructors differ only in argument order, and
 * that order picks the mode.
 */
package app.util;

import android.net.Uri;

public final class UriDeliveryTask implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Uri uri;
    public final UriCallback callback;
    public UriDeliveryTask(boolean flag, Uri uri, UriCallback callback) {
        mode = 0;
        this.flag = flag;
        this.uri = uri;
        this.callback = callback;
    }

    public UriDeliveryTask(boolean flag, UriCallback callback, Uri uri) {
        mode = 1;
        this.flag = flag;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 always calls back: success only when flag is set and uri is non-null, an
                // error otherwise.
                if (flag && uri != null) {
                    callback.onSuccess2(uri);
                } else {
                    callback.onError(new Throwable("Uri equal null"));
                }
                break;

            default:
                // Mode 1 stays silent when flag is false or callback is null, and may pass a null
                // uri to onSuccess2.
                if (flag && callback != null) {
                    callback.onSuccess2(uri);
                }
                break;
        }
    }
}
