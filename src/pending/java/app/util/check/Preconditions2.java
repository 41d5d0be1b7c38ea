/*
 * Static precondition helpers plus five shared guard instances; requireNonNull throws
 * NullPointerException with the given message.
 */
package app.util.check;

import androidx.emoji2.text.OfflineMessagesSender;

import com.gallevo.sdk.core.a7_2;
import com.gallevo.sdk.core.v8_2;
import com.gallevo.sdk.core.EnvironmentStateUpdater;
import com.gallevo.sdk.core.AnalyticsStoreQueries;

public abstract class Preconditions2 {
    public static final a7_2 positiveIntGuard = new a7_2(8);
    public static final OfflineMessagesSender nonNullGuard = new OfflineMessagesSender(12);
    public static final v8_2 stringGuard = new v8_2(7);
    public static final AnalyticsStoreQueries objectGuard = new AnalyticsStoreQueries(6);
    public static final EnvironmentStateUpdater listGuard = new EnvironmentStateUpdater(7);

    /**
     * Zero counts as invalid: requirePositive(0, "count") throws IllegalArgumentException with the
     * message "count > 0 required but it was 0".
     */
    public static void requirePositive(int i2, String str) {
        if (i2 <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + i2);
        }
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }
}
