/*
 * Serves three unrelated uses that share the same untyped fields, picked by constructor: a
 * pageview record, a restartable delayed task on the main thread, and a stored user id with an
 * optional identity. Each public method casts the fields to the types one constructor sets, so
 * calling restartTimer on the preferences-backed form throws ClassCastException. The pageview form
 * gets its name, holder and extra from outside the constructor. The preferences form creates a
 * user id on first run and queues a migration when an identity is already stored.
 */
package app.tracking2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.collect.UploadRequest;
import app.ids.IdGenerator;
import app.time.TimestampHelper;
import app.widget.MigrationTask;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Timestamp;
import com.google.protobuf.UInt64Value;
import com.heapanalytics.android.core.HeapException;
import com.heapanalytics.android.core.g_2;
import com.heapanalytics.android.internal.CommonProtos;
import com.heapanalytics.android.internal.EventProtos;
import com.heapanalytics.android.internal.UserMigrationProtos;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared holder for several roles, depending on the constructor used: pageview info,
 * a delayed task on the main thread, and the stored user identity.
 */
public final class UserTracker implements g_2 {

    /**
     * Pageview id, timer delay in milliseconds, or stored user id, depending on the constructor;
     * -1 means not yet assigned.
     */
    public long id;
    /**
     * Timestamp for a pageview, main-thread Handler for the timer, SharedPreferences for the
     * stored user.
     */
    public Object holder;
    public final Object source;
    public Object name;
    public Object extra;

    public UserTracker(IdGenerator idGenerator) {
        this.id = -1L;
        this.source = idGenerator;
    }

    public final EventProtos.PageviewInfo buildPageviewInfo() {
        // Without a pageview id or an activity name there is nothing to report, so null is
        // returned.
        if (id == -1L || (String) name == null) {
            return null;
        }
        EventProtos.PageviewInfo.Builder pageview = EventProtos.PageviewInfo.newBuilder();
        long pageviewId = id;
        pageview.setId(pageviewId);
        EventProtos.ActivityInfo.Builder activityInfo = EventProtos.ActivityInfo.newBuilder();
        String activityName = (String) name;
        activityInfo.setName(activityName);
        pageview.setActivityInfo(activityInfo.build());
        Timestamp timestamp = (Timestamp) holder;
        pageview.setTime(timestamp);
        SessionChangeReason reason = (SessionChangeReason) extra;
        // extra must be a SessionChangeReason other than UNRECOGNIZED, since getNumber throws for
        // that constant and a null extra throws too.
        pageview.setSessionChangeReasonValue(reason.getNumber());
        return pageview.build();
    }

    public final CommonProtos.UserInfo.Builder buildUserInfo() {
        CommonProtos.UserInfo.Builder userInfoBuilder = userInfoForId(id);
        // A null name means no stored identity, so only the user id is filled in.
        boolean anonymous = (String) name == null;

        if (!anonymous) {
            String identity = (String) name;
            userInfoBuilder.setIdentity(identity);
        }

        return userInfoBuilder;
    }

    private CommonProtos.UserInfo.Builder userInfoForId(long userId) {
        CommonProtos.UserInfo.Builder userInfo = CommonProtos.UserInfo.newBuilder();
        UInt64Value.Builder uid = UInt64Value.newBuilder();
        uid.setValue(userId);

        userInfo.setUserId(uid.build());

        return userInfo;
    }

    public final void restartTimer() {
        Handler handler = (Handler) holder;
        Runnable timerTask = (Runnable) source;
        // Removing the pending run first means each call pushes the deadline back, so the task
        // runs once, id milliseconds after the last call.
        handler.removeCallbacks(timerTask);
        ((Handler) holder).postDelayed(timerTask, id);
    }

    public UserTracker(TimeUnit timeUnit, FragmentInfoTracker tracker) {
        this.holder = new Handler(Looper.getMainLooper());
        this.extra = new HashSet<>();
        this.source = new DispatchTask(this, 1);
        // With TimeUnit.MILLISECONDS the delay is 100 ms; with TimeUnit.SECONDS it is 100000 ms.
        this.id = timeUnit.toMillis(100L);
        this.name = tracker;
    }

    public UserTracker(SharedPreferences store,
                       IdGenerator idGenerator,
                       String envId,
                       UploadRequest uploadRequest) throws HeapException {
        this.id = -1L;
        this.holder = store;
        this.source = idGenerator;
        this.name = store.getString("identity", null);
        // MigrationManager over the same preferences; its executor is where the migration task
        // below is queued.
        this.extra = new MigrationManager(store, uploadRequest);

        // A uid is generated only when none is stored, so later constructions reuse the same id.
        if (!store.contains("uid")) {
            SharedPreferences.Editor editor = store.edit();
            long uid = idGenerator.nextId();
            editor.putLong("uid", uid);

            // An identity stored before any uid existed is linked to the new uid by a migration
            // carrying uid, identity, env id and current time.
            if ((String) name != null) {
                MigrationManager migrationSender = (MigrationManager) extra;
                UserMigrationProtos.UserMigration.Builder migrationBuilder = UserMigrationProtos.UserMigration.newBuilder();
                migrationBuilder.setUserId(uid);
                String identity = (String) name;
                migrationBuilder.setIdentity(identity);
                migrationBuilder.setEnvId(envId);
                GeneratedMessageLite.Builder now = TimestampHelper.now();
                migrationBuilder.setTime((Timestamp) now.build());
                UserMigrationProtos.UserMigration migration = migrationBuilder.build();
                ExecutorService executor = migrationSender.executor;
                // Locking the executor and checking isShutdown means a shut-down manager skips the
                // migration instead of throwing RejectedExecutionException.
                synchronized (executor) {
                    if (!migrationSender.executor.isShutdown()) {
                        migrationSender.executor.execute(new MigrationTask(27, migrationSender, migration));
                    }
                }
            }
            // commit is synchronous, so a failed write is seen here and becomes the constructor's
            // checked exception.
            if (!editor.commit()) {
                throw new HeapException("Failed to save user id!");
            }
        }
        // Read back so id holds the stored uid whether it was just written or already present.
        this.id = store.getLong("uid", -1L);
    }
}
