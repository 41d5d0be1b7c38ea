package app.tracking2;

import android.util.Log;

import com.heapanalytics.__shaded__.com.google.protobuf.b_2;
import com.heapanalytics.android.core.k_2;
import com.heapanalytics.android.internal.UserMigrationProtos.UserMigration;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * The answer to one migration's upload: a 2xx status drops the migration, anything else keeps it in
 * the list that is saved for the next try.
 */
public final class MigrationUploadCallback implements k_2 {
    public final MigrationManager manager;
    public final UserMigration migration;
    public final List<UserMigration> toPersist;

    public MigrationUploadCallback(MigrationManager manager, UserMigration migration, List<UserMigration> toPersist) {
        this.manager = manager;
        this.migration = migration;
        this.toPersist = toPersist;
    }

    @Override
    public void n(int statusCode, URL url, b_2 body, IOException e) {
        if (statusCode >= 200 && statusCode < 300) {
            return;
        }
        Log.w("Heap", "Migration upload failed (" + statusCode + ") to " + url + "; kept for later", e);
        synchronized (toPersist) {
            toPersist.add(migration);
        }
    }
}
