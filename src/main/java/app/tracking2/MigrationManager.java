/*
 * Keeps user migrations that wait for upload in SharedPreferences, under "migrations", as a
 * Base64-encoded MigrationCache proto capped at maxPending entries. The constructor reads that
 * cap, loads the stored list, and folds in any migration kept under the single " migration" key.
 * It then hands the list to a MigrationTask on a single-thread executor. processMigrations uploads
 * each migration with a callback that shares one output list, then stores that list in place of
 * the old one.
 */
package app.tracking2;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.heapanalytics.android.internal.UserMigrationProtos.MigrationCache;
import com.heapanalytics.android.internal.UserMigrationProtos.UserMigration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MigrationManager {
    /**
     * Used only when trimming: after sorting, the first maxPending migrations are kept.
     */
    public static final app.sorting.SortComparator migrationComparator = new app.sorting.SortComparator(26);

    public final SharedPreferences prefs;
    public final app.collect.UploadRequest uploader;
    public final ExecutorService executor;
    public final int maxPending;


    public MigrationManager(SharedPreferences sharedPrefs, app.collect.UploadRequest uploader) {
        this.prefs = sharedPrefs;
        this.uploader = uploader;
        int max = 100;
        // For example, "50" gives a cap of 50, while "0", "-3" or "abc" log a warning and keep
        // 100.
        String maxPending = System.getProperty("heap.config.pending_migration_max");
        if (maxPending != null) {
            try {
                int maxInt = Integer.parseInt(maxPending);
                if (maxInt > 0) {
                    max = maxInt;
                } else {
                    Log.w("Heap",
                            "Illegal value for pending migration max. Using default.");
                }
            } catch (NumberFormatException e) {
                Log.w("Heap",
                        "Illegal value for pending migration max. Using default.");
            }
        }
        this.maxPending = max;
        this.executor =
                Executors.newSingleThreadExecutor(
                        new com.heapanalytics.android.core.e_2());

        ArrayList<UserMigration> toUpload = loadPendingMigrations();
        // A migration stored under the single-entry key joins the pending list; the key is then removed.
        if (prefs.contains(" migration")) {
            String serialized = prefs.getString(" migration", null);
            if (serialized != null && serialized.length() > 0) {
                toUpload.add((UserMigration)
                        new ProtoParser(UserMigration.getDefaultInstance())
                                .parse(Base64.decode(serialized, Base64.DEFAULT)));
                // Saving before the key is removed keeps this migration stored after the
                // single-entry key is gone.
                savePendingMigrations(toUpload);
            }
            prefs.edit().remove(" migration").commit();
        }

        synchronized (executor) {
            // A shut-down executor would reject the task, so the check and the submit both run
            // under its lock.
            if (!executor.isShutdown()) {
                executor.execute(new app.widget.MigrationTask(26, this, toUpload));
            }
        }
    }

     /** Processes the given list of migrations. */
    public static void processMigrations(
            MigrationManager migrationManager,
            List<UserMigration> migrations) {
        // Shared with every callback; whatever it holds when the loop ends replaces the stored
        // list, so an empty list leaves an empty cache.
        final ArrayList<UserMigration> toPersist = new ArrayList<>();
        for (final UserMigration migration : migrations) {
            com.heapanalytics.android.core.l_2 envelope =
                    new com.heapanalytics.android.core.l_2(migration,
                            new MigrationUploadCallback(migrationManager, migration,
                                    toPersist), null);

            migrationManager.uploader.upload(envelope);
        }

        migrationManager.savePendingMigrations(toPersist);
    }

    public ArrayList<UserMigration> loadPendingMigrations() {
        ArrayList<UserMigration> pending = new ArrayList<>();
        String encoded = this.prefs.getString("migrations", null);
        // A missing or empty value yields an empty list.
        if (encoded != null && encoded.length() > 0) {
            ProtoParser parser =
                    new ProtoParser(MigrationCache.getDefaultInstance());

            MigrationCache protoCache =
                    (MigrationCache) parser.parse(
                            Base64.decode(encoded, Base64.DEFAULT));
            List<UserMigration> migrations = protoCache.getMigrationsList();
            pending.addAll(migrations);
        }
        return pending;
    }

    // Keeps at most maxPending migrations, chosen by the comparator's order.
    public void savePendingMigrations(ArrayList<UserMigration> pending) {
        List<UserMigration> migrations;
        // For example, with maxPending 100 and 130 entries, a sorted copy is cut to its first 100,
        // and the caller's list keeps its order.
        if (pending.size() > this.maxPending) {
            ArrayList<UserMigration> sortedCopy = new ArrayList<>(pending);
            Collections.sort(sortedCopy, migrationComparator);
            migrations = sortedCopy.subList(0, this.maxPending);
        } else {
            migrations = pending;
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        // The key is rewritten whole each time, and commit writes synchronously before returning.
        editor.remove("migrations");
        MigrationCache.Builder migrationCache =
                MigrationCache.newBuilder();
        migrationCache.addAllMigrations(migrations);

        editor.putString("migrations",
                Base64.encodeToString(migrationCache.build().toByteArray(), Base64.DEFAULT));
        editor.commit();
    }
}
