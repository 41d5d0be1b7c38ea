/*
 * Bundles three migrations chosen by the type constant: backward and forward checks of the last
 * recorded SDK version against "13.1.0", and a check for a nonzero last-contacted timestamp.
 * needsMigration reads CacheManager and the shared preferences, run updates the recorded SDK
 * version for the two version types, and createTask wraps a type-specific action in an ActionTask.
 */
package migrations;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.SwitchRunnable;
import com.gm.guardian.util.ActivityInjector;
import f9.DataBuilder;
import l30.ActionTask;
import app.db.migrations.SwitchAction;
import app.settings4.CacheManager;
import app.settings4.SdkHelper;
import app.inject.CommonUtils;

public final class SdkMigration extends Migration {

    static final int BACKWARD = 1;
    static final int FORWARD = 2;
    static final int LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME = 0;
    public final int type;

    public SdkMigration(int type) {
        super(
                type == BACKWARD ? "sdk_backward_migration" :
                        type == FORWARD ? "sdk_forward_migration" : "last_contacted_at_to_last_bug_and_last_chat_time_migration"
        );
        this.type = type;
    }

    @Override
    public String getName() {
        // The type 0 name is repeated here; other types return the name set by the constructor.
        switch (type) {
            case LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME:
                return "last_contacted_at_to_last_bug_and_last_chat_time_migration";

            default:
                return name;
        }
    }

    @Override
    public int getVersion() {
        switch (type) {
            case FORWARD:
            case BACKWARD:
                return 4;

            case LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME:
                return 3;

            // Unknown types are treated like FORWARD here and in createTask, run and
            // needsMigration.
            default:
                return 4;
        }
    }

    @Override
    public void prepare(Context context) {

    }

    @Override
    public void finish() {

    }

    @Override
    public b30.Task createTask() {
        switch (type) {
            case FORWARD:
            default:
                return new ActionTask(new SwitchRunnable(this, 29), 0);

            case BACKWARD:
                return new ActionTask(new SwitchAction(this, 1), 0);

            case LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME:
                return new ActionTask(new DataBuilder(this, 27), 0);
        }
    }

    @Override
    public void run() {
        switch (type) {
            case FORWARD:
            default:
                CacheManager.getInstance().updateLastSdkVersion();
                break;
            case BACKWARD:
                CacheManager.getInstance().updateLastSdkVersion();
                break;

            case LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME:
                break;
        }
    }

    @Override
    public boolean needsMigration() {
        switch (type) {
            case FORWARD:
            default: {
                // getLastSdkVersion must not return null, since contains is called on the result
                // directly.
                String sdkVersion = CacheManager.getInstance().getLastSdkVersion();

                // pre-release version names are compared by their first character only
                if (sdkVersion.contains("-")) {
                    // For example, a stored "13.1.0-beta" compares "1" with "1", and a stored
                    // "10.0.0-rc" also reduces to "1".
                    int versionKey = ActivityInjector.compareVersions(String.valueOf("13.1.0".charAt(0)), String.valueOf(sdkVersion.charAt(0)));
                    if (versionKey != 1)
                        return !CacheManager.getInstance().isSettingsEncrypted();
                } else {
                    // Unless compareVersions returns 1, the answer falls to whether settings are
                    // not yet encrypted; a result of 1 falls through to return true.
                    if (ActivityInjector.compareVersions("13.1.0", sdkVersion) != 1)
                        return !CacheManager.getInstance().isSettingsEncrypted();
                }
                return true;
            }

            case BACKWARD: {
                String sdkVersion2 = CacheManager.getInstance().getLastSdkVersion();

                // pre-release version names are compared by their first character only
                if (sdkVersion2.contains("-")) {
                    int versionKey = ActivityInjector.compareVersions(String.valueOf("13.1.0".charAt(0)), String.valueOf(sdkVersion2.charAt(0)));
                    // BACKWARD inverts the test: a result of -1 means migration is needed, and
                    // anything else falls back to the encryption check.
                    if (versionKey == -1)
                        return true;
                } else {
                    int versionKey = ActivityInjector.compareVersions("13.1.0", sdkVersion2);
                    if (versionKey == -1)
                        return true;
                }
                return !CacheManager.getInstance().isSettingsEncrypted();
            }

            case LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME: {
                // Version 3 must exceed the cached last migration version; a missing context or
                // missing preferences leaves lastContactedAt at 0 and so returns false.
                if (getVersion() > CacheManager.getInstance().getLastMigrationVersion()) {
                    long lastContactedAt = 0L;
                    SharedPreferences preferences;
                    if (CommonUtils.getApplicationContext() != null
                            && (preferences = (SharedPreferences) SdkHelper.getInstance().preferences) != null) {
                        lastContactedAt = preferences.getLong("last_contacted_at", 0L);
                    }
                    // True only for a nonzero stored timestamp, the opposite of
                    // LastContactedAtMigration, which requires 0.
                    return lastContactedAt != 0L;
                }
                return false;
            }
        }
    }
}
