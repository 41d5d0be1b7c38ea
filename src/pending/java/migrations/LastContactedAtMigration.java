/*
 * Flags a registered device that has no stored last-contacted timestamp, provided version 1 is
 * newer than the cached last migration version and an application context exists; the work itself
 * is left to the task from createTask, since run, prepare and finish are empty.
 */
package migrations;

import android.content.Context;
import android.content.SharedPreferences;

import reporting.MigrationAction;
import l30.ActionTask;
import app.settings4.CacheManager;
import app.settings4.SdkHelper;
import app.inject.CommonUtils;

public final class LastContactedAtMigration extends Migration {
    public LastContactedAtMigration(String name) {
        super(name);
    }

    @Override
    public String getName() {
        return "last_contacted_at_migration";
    }

    @Override
    public boolean needsMigration() {
        if (getVersion() > CacheManager.getInstance().getLastMigrationVersion() && CommonUtils.getApplicationContext() != null) {
            SharedPreferences preferences = (SharedPreferences) SdkHelper.getInstance().preferences;
            if (preferences != null && preferences.getBoolean("ib_device_registered", false)) {
                long lastContactedAt = 0L;
                SharedPreferences settings;
                if (CommonUtils.getApplicationContext() != null
                        && (settings = (SharedPreferences) SdkHelper.getInstance().preferences) != null) {
                    lastContactedAt = settings.getLong("last_contacted_at", 0L);
                }
                // A missing key reads as 0, so true means the registered device has no timestamp
                // yet; SdkMigration's type 0 check returns true in the opposite case.
                return lastContactedAt == 0L;
            }
        }
        return false;
    }

    @Override
    public void run() {
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void prepare(Context context) {

    }

    @Override
    public void finish() {
    }

    @Override
    public b30.Task createTask() {
        return new ActionTask(new MigrationAction(this, 1), 0);
    }
}
