/*
 * Callback that receives either a Uri on success or a Throwable on failure.
 */
package app.util;

import android.net.Uri;

public interface UriCallback {
    void onSuccess2(Uri uri);
    void onError(Throwable t1);
}
