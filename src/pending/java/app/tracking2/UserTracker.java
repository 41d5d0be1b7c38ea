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
import com.heapanalytics.android.internal.CommonProtos$UserInfo;
import com.heapanalytics.android.internal.EventProtos$ActivityInfo;
import com.heapanalytics.android.internal.EventProtos$PageviewInfo;
import com.heapanalytics.android.internal.UserMigrationProtos$UserMigration;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared holder for several roles, depending on the constructor used: pageview info,
 * a delayed task on the main thread, and the stored user identity.
 */
public final class UserTracker implements g_2 {

    /**
     * Field meaning depends on the constructor. For pageviews, id, name, holder and extra are the
     * pageview id, activity name, Timestamp and SessionChangeReason. For the timer, holder is a
     * Handler, source a DispatchTask and id the delay in ms. For identity, holder is the
     * preferences and id the stored uid. Calling a method meant for another role fails its casts.
     */
    public long id;
    public Object holder;
    public final Object source;
    public Object name;
    public Object extra;

    public UserTracker(IdGenerator idGenerator) {
        this.id = -1L;
        this.source = idGenerator;
    }

    public final EventProtos$PageviewInfo buildPageviewInfo() {
        // -1 marks no pageview yet. Without both an id and an activity name, null is returned.
        if (id == -1L || (String) name == null) {
            return null;
        }
        GeneratedMessageLite.Builder pageview = EventProtos$PageviewInfo.y();
        long pageviewId = id;
        pageview.d();
        EventProtos$PageviewInfo.q((EventProtos$PageviewInfo) pageview.b, pageviewId);
        GeneratedMessageLite.Builder activityInfo = EventProtos$ActivityInfo.r();
        String activityName = (String) name;
        activityInfo.d();
        EventProtos$ActivityInfo.q((EventProtos$ActivityInfo) activityInfo.b, activityName);
        pageview.d();
        EventProtos$PageviewInfo.r((EventProtos$PageviewInfo) pageview.b, (EventProtos$ActivityInfo) activityInfo.b());
        Timestamp timestamp = (Timestamp) holder;
        pageview.d();
        EventProtos$PageviewInfo.s((EventProtos$PageviewInfo) pageview.b, timestamp);
        SessionChangeReason reason = (SessionChangeReason) extra;
        pageview.d();
        EventProtos$PageviewInfo.t((EventProtos$PageviewInfo) pageview.b, reason);
        return (EventProtos$PageviewInfo) pageview.b();
    }

    public final UserInfoBuilder buildUserInfo() {
        UserInfoBuilder userInfoBuilder = userInfoForId(id);
        // With no stored identity, the user info carries only the uid.
        boolean anonymous = (String) name == null;

        if (!anonymous) {
            String identity = (String) name;
            userInfoBuilder.d();
            CommonProtos$UserInfo.r((CommonProtos$UserInfo) userInfoBuilder.b, identity);
        }

        return userInfoBuilder;
    }

    private UserInfoBuilder userInfoForId(long userId) {
        UserInfoBuilder userInfo = CommonProtos$UserInfo.u();
        GeneratedMessageLite.Builder uid = UInt64Value.t();
        uid.d();
        UInt64Value.q((UInt64Value) uid.b, userId);

        userInfo.d();
        CommonProtos$UserInfo.q((CommonProtos$UserInfo) userInfo.b, (UInt64Value) uid.b());

        return userInfo;
    }

    /**
     * Removing first keeps at most one pending run. Each call pushes that run back by id
     * milliseconds.
     */
    public final void restartTimer() {
        Handler handler = (Handler) holder;
        Runnable timerTask = (Runnable) source;
        handler.removeCallbacks(timerTask);
        ((Handler) holder).postDelayed(timerTask, id);
    }

    /**
     * Timer role. id is 100 units of timeUnit: 100 ms for MILLISECONDS, 100000 ms for SECONDS.
     */
    public UserTracker(TimeUnit timeUnit, FragmentInfoTracker tracker) {
        this.holder = new Handler(Looper.getMainLooper());
        this.extra = new HashSet<>();
        this.source = new DispatchTask(this, 1);
        this.id = timeUnit.toMillis(100L);
        this.name = tracker;
    }

    /**
     * Throws HeapException only when a newly generated uid cannot be committed.
     */
    public UserTracker(SharedPreferences store,
                       IdGenerator idGenerator,
                       String envId,
                       UploadRequest uploadRequest) throws HeapException {
        this.id = -1L;
        this.holder = store;
        this.source = idGenerator;
        this.name = store.getString("identity", null);
        this.extra = new MigrationManager(store, uploadRequest);

        // A uid is generated only when none is stored; later runs reuse it.
        if (!store.contains("uid")) {
            SharedPreferences.Editor editor = store.edit();
            long uid = idGenerator.nextId();
            editor.putLong("uid", uid);

            // An identity is stored but no uid is. A migration pairing the new uid with that
            // identity, envId and the current time is queued.
            if ((String) name != null) {
                MigrationManager migrationSender = (MigrationManager) extra;
                GeneratedMessageLite.Builder migrationBuilder = UserMigrationProtos$UserMigration.w();
                migrationBuilder.d();
                UserMigrationProtos$UserMigration.r((UserMigrationProtos$UserMigration) migrationBuilder.b, uid);
                String identity = (String) name;
                migrationBuilder.d();
                UserMigrationProtos$UserMigration.s((UserMigrationProtos$UserMigration) migrationBuilder.b, identity);
                migrationBuilder.d();
                UserMigrationProtos$UserMigration.q((UserMigrationProtos$UserMigration) migrationBuilder.b, envId);
                GeneratedMessageLite.Builder now = TimestampHelper.now();
                migrationBuilder.d();
                UserMigrationProtos$UserMigration.t((UserMigrationProtos$UserMigration) migrationBuilder.b, (Timestamp) now.b());
                UserMigrationProtos$UserMigration migration = (UserMigrationProtos$UserMigration) migrationBuilder.b();
                ExecutorService executor = migrationSender.executor;
                // Shutdown is checked under the executor's lock. Once it is shut down, the
                // migration is dropped.
                synchronized (executor) {
                    if (!migrationSender.executor.isShutdown()) {
                        migrationSender.executor.execute(new MigrationTask(27, migrationSender, migration));
                    }
                }
            }
            // commit() writes synchronously. The migration may already be queued when it fails.
            if (!editor.commit()) {
                throw new HeapException("Failed to save user id!");
            }
        }
        // Both paths take id from the stored value; it is -1 only if the key is absent.
        this.id = store.getLong("uid", -1L);
    }
}
