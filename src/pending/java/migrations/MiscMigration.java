/*
 * Bundles three migrations selected by the type constant: settings encryption, user attributes,
 * and old cache files. The type fixes the name given to the base class, the version, the
 * needsMigration check, what run updates and which action createTask wraps in an ActionTask. For
 * the cache-files type, prepare must be called before needsMigration and createTask, because those
 * read the context it stores.
 */
package migrations;

import android.content.Context;

import app.analytics.CacheMigrationAction;
import com.gm.guardian.util.ActivityInjector;
import com.gallevo.sdk.core.p_2;
import app.brilaro.Logger2;
import app.bridge.SwitchCallback;
import l30.ActionTask;
import l30.EmptyTask;
import nr.ConnectivityUtils;
import app.settings4.CacheManager;

import java.io.File;
import java.lang.ref.WeakReference;

public final class MiscMigration extends Migration {

    static final int VUS_ENCRYPTION = 1;
    static final int USER_ATTRIBUTES = 0;
    static final int V2_CACHE_FILES = 2;
    public final int type;
    /**
     * Holds either a WeakReference or a raw Context depending on type, which is why it is typed
     * Object; the cache-files code casts it straight to Context.
     */
    public Object context;

    public MiscMigration(int type) {
        // Any type other than 1 or 2 gets the user-attributes name, while getVersion and
        // createTask treat unknown types like the cache-files type.
        super(
                type == VUS_ENCRYPTION ? "vus_encryption_migration" :
                type == V2_CACHE_FILES ? "v2_cache_files_migration" : "user_attributes_migration"
        );
        this.type = type;
    }

    @Override
    public boolean needsMigration() {
        switch (type) {
            case VUS_ENCRYPTION:
                if ("13.1.0".equalsIgnoreCase(CacheManager.getInstance().getLastSdkVersion())) {
                    return false;
                }

                // Both arguments are constants, so this test gives the same answer on every call
                // regardless of stored state.
                if (ActivityInjector.compareVersions("13.1.0", "8.0.0") == 1) {
                    return true;
                }

                return !CacheManager.getInstance().isSettingsEncrypted();

            case V2_CACHE_FILES:
            default:
                // Version 2 must exceed the cached last migration version; then the migration is
                // needed when either issues.cache or conversations.cache exists in the app cache
                // directory.
                if (getVersion() > CacheManager.getInstance().getLastMigrationVersion() && context != null) {
                    File issuesCacheFile = new File(((Context) context).getCacheDir() + "/issues.cache");
                    File convsCacheFile = new File(((Context) context).getCacheDir() + "/conversations.cache");

                    return issuesCacheFile.exists() || convsCacheFile.exists();
                }
                return false;

            case USER_ATTRIBUTES:
                boolean hasOldCache = ConnectivityUtils.getOldCache() != null;
                Logger2.log("IBG-Core", "Checking if old cache is existing and it's returning " + hasOldCache);
                return hasOldCache;
        }
    }

    @Override
    public void run() {
        switch (type) {
            case VUS_ENCRYPTION:
                // Only the encryption and user-attributes types record the current SDK version
                // when run.
                CacheManager.getInstance().updateLastSdkVersion();
                break;
            case V2_CACHE_FILES:
                break;
            case USER_ATTRIBUTES:
                CacheManager.getInstance().updateLastSdkVersion();
                break;
            default:
                // nothing
        }
    }


    @Override
    public int getVersion() {
        switch (type) {
            case VUS_ENCRYPTION:
                return 4;

            case V2_CACHE_FILES:
            default:
                return 2;

            case USER_ATTRIBUTES:
                return 1;
        }
    }

    @Override
    public void prepare(Context context) {
        switch (type) {
            case VUS_ENCRYPTION:
                this.context = new WeakReference<>(context);
                break;
            case V2_CACHE_FILES:
                this.context = context;
                break;
            case USER_ATTRIBUTES:
                this.context = new WeakReference<>(context);
                break;
            default:
                this.context = context;
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public b30.Task createTask() {
        switch (type) {
            case VUS_ENCRYPTION:
                return new ActionTask(new SwitchCallback(this, 29), 0);

            case V2_CACHE_FILES:
            default:
                // Without a prepared context the cache-files migration returns EmptyTask.INSTANCE
                // instead of an action.
                if (context == null) {
                    return EmptyTask.INSTANCE;
                } else {
                    return new ActionTask(new CacheMigrationAction(this), 0);
                }

            case USER_ATTRIBUTES:
                return new ActionTask(new p_2(this), 0);
        }
    }
}
