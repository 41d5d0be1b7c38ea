/*
 * Observer for the session-caching stream. It logs failures under the IBG-Core tag, and on
 * completion it sets the first-session preference to false.
 */
package app.report3;

import android.content.SharedPreferences;

import app.brilaro.Logger2;
import app.observer.SimpleObserver;
import app.settings4.CacheManager;
import app.settings4.SdkHelper;

public final class SessionCacheObserver extends SimpleObserver {
    public final CallActivityTarget owner;

    public SessionCacheObserver(CallActivityTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(Throwable e) {
        Logger2.logError("IBG-Core", "Error while caching session", e);
    }

    @Override
    public final void onComplete() {
        CallActivityTarget target = this.owner;
        // getClass() here serves only as a null check, so a null owner throws NullPointerException
        // before any preference is written.
        target.getClass();

        CacheManager cacheProxy = CacheManager.getInstance();
        cacheProxy.getClass();
        // The flag is written only when SdkHelper exists and its sink editor is set; if completion
        // comes earlier, the flag is left untouched.
        if (SdkHelper.getInstance() != null) {
            SdkHelper settingsProxy = SdkHelper.getInstance();
            SharedPreferences.Editor editor = (SharedPreferences.Editor) settingsProxy.sink;
            if (editor != null) {
                // apply() updates memory at once and writes to disk asynchronously.
                editor.putBoolean("ib_is_first_session", false).apply();
            }
        }
    }
}
