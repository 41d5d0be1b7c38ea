package app.widget;

import app.tracking2.MigrationManager;

import com.heapanalytics.android.internal.UserMigrationProtos.UserMigration;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads user migrations on the migration manager's executor. Kind 26 uploads the given pending
 * list; kind 27 adds one new migration to the stored pending ones and uploads them all.
 */
public final class MigrationTask implements Runnable {
    public final int kind;
    public final MigrationManager manager;
    public final Object migrations;

    public MigrationTask(int kind, MigrationManager manager, Object migrations) {
        this.kind = kind;
        this.manager = manager;
        this.migrations = migrations;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ArrayList<UserMigration> pending = manager.loadPendingMigrations();
            pending.add((UserMigration) migrations);
            MigrationManager.processMigrations(manager, pending);
        } else {
            MigrationManager.processMigrations(manager, (List<UserMigration>) migrations);
        }
    }
}
