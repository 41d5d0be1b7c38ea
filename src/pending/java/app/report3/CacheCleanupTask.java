/*
 * Runnable that runs one of two cleanup jobs, picked by mode. Mode 0 clears the assets memory
 * cache, deletes the files directly inside the cache directory, and then marks the cache-dump key
 * done. Any other mode deletes supported attachment files from the external-or-internal directory
 * and sets the first-run-after-encryptor-update flag to false. Both jobs skip all their work when
 * no context can be obtained.
 */
package app.report3;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.diagnostics2.TaggedHolder;
import app.brilaro.Logger2;
import app.features.TextBindingAdapter;
import app.inject.CommonUtils;
import app.keys.CacheDumpKey;
import app.settings4.SdkHelper;
import app.util.AppUtils;
import app.util.CoreUtils;
import reporting.CacheRegistry;
import reporting.DataPolicyList;
import reporting.MemoryCache;

public final class CacheCleanupTask implements Runnable {
    public final int mode;
    public final EmptyList owner;

    public CacheCleanupTask(EmptyList owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        EmptyList owner = this.owner;
        switch (mode) {
            case 0:
                Logger2.logDebug("IBG-Core", "Dumping caches");
                Reference contextRef = owner.contextRef;
                // The context is held through a reference and may already be cleared. With no live
                // context, mode 0 does nothing, and the dump is not marked done either.
                if (contextRef != null) {
                    Context context = (Context) contextRef.get();
                    if (context != null) {
                        ConcurrentHashMap widgetCache = CacheRegistry.cache;
                        if (DataPolicyList.getInstance().get("assets_memory_cache") != null) {
                            MemoryCache cache = DataPolicyList.getInstance().get("assets_memory_cache");
                            if (cache != null) {
                                cache.clear();
                            }
                        }
                        // Failures while listing or deleting are logged and swallowed, so markDone
                        // still runs afterwards.
                        try {
                            File cacheDir = CacheRegistry.getCacheDir(context);
                            File[] files = cacheDir.listFiles();
                            // listFiles returns null when the path is not a directory or cannot be
                            // read; that case deletes nothing.
                            if (files != null) {
                                for (File file : files) {
                                    // Only direct children are deleted, and delete fails on a
                                    // non-empty subdirectory, which then stays.
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                            Logger2.logError("IBG-Core", "Error while cleaning up cache directory", e);
                        }
                        TextBindingAdapter.markDone(CacheDumpKey.CACHE_DUMP);
                    }
                }
                break;
            default:
                // getClass() serves only as a null check on the owner.
                owner.getClass();
                // Without a context, no files are deleted and the flag is not touched.
                if (InstabugSdk.getContext() != null) {
                    for (File file : (ArrayList<File>) CoreUtils.listFilesSafe(TaggedHolder.getExternalOrInternalDir(InstabugSdk.getContext()))) {
                        // Only paths that isSupportedAttachment accepts are removed; all other
                        // files in the directory stay.
                        if (AppUtils.isSupportedAttachment(file.getPath())) {
                            file.delete();
                        }
                    }
                    if (CommonUtils.getSharedSettings() != null) {
                        SdkHelper settingsProxy = SdkHelper.getInstance();
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) settingsProxy.sink;
                        if (editor != null) {
                            // The false value goes through the sink editor and is committed by the
                            // apply() call that follows, which writes to disk asynchronously.
                            editor.putBoolean("ib_first_run_after_updating_encryptor", false);
                            ((SharedPreferences.Editor) settingsProxy.sink).apply();
                        }
                    }
                }
                break;
        }
    }
}
