/*
 * Holds a trace id and span id pair and uses it for three jobs: matching a version condition
 * against the current app version code, building a trace header string, and, when run, handing
 * both ids to the reporting SDK's user-actions executor. The no-argument constructor fills the ids
 * from AppUtils.randomHexString with 16 and 8, the two-string constructor takes them as given, and
 * the int constructor leaves both null.
 */
package app.telemetry;

import app.executor.Executors2;
import app.brilaro.Logger2;
import app.runner.ActionRunnable;
import rs.Provider2;
import app.tasks.AppUtils;

import com.microsoft.identity.common.internal.commands.a_2;

import conditions.VersionCondition;

import app.report3.InstabugSdk;
import app.report3.SdkCore;

import storage.LastSyncStore;

import surveys.SurveyConfigKeys;

public final class AnnouncementValidator implements Provider2 {
    public String spanId;
    public String traceId;

    public AnnouncementValidator() {
        this.traceId = AppUtils.randomHexString(16);
        this.spanId = AppUtils.randomHexString(8);
    }

    public static void log(String str) {
        Logger2.debug("AnnouncementValidator", str);
    }

    /**
     * A null operator or null value never matches.
     */
    public boolean matchesCondition(VersionCondition versionCondition) {
        log("validateAppVersion(condition: " + versionCondition + ")");
        String str = versionCondition.operator;
        if (str == null || versionCondition.value == null) {
            return false;
        }
        // Only greater_than and less_than are compared here; every other operator is decided by
        // LastSyncStore together with the span id.
        if (!str.equals("greater_than") && !str.equals("less_than")) {
            return LastSyncStore.checkVersionCondition(versionCondition, this.spanId);
        }
        try {
            long parseLong = Long.parseLong(versionCondition.value);
            long currentVersion = SurveyConfigKeys.currentVersionCode();
            // Either side being -1 means no match, and so does a value that is not a long.
            // Otherwise the comparison is strict: value 100 with current 101 gives true for
            // greater_than and false for less_than, and equal numbers fail both.
            if (parseLong == -1 || currentVersion == -1) {
                return false;
            }
            switch (str) {
                case "greater_than":
                    if (currentVersion <= parseLong) {
                        return false;
                    }
                    return true;
                case "less_than":
                    if (currentVersion >= parseLong) {
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    public String buildTraceHeader(boolean z) {
        // Passes the "00-" prefix, the trace id and a dash, along with the span id and a suffix of
        // "-00" when z is true or "-01" otherwise.
        return a_2.n(new StringBuilder("00-").append(this.traceId).append("-"), this.spanId, z ? "-00" : "-01");
    }

    @Override
    public void run() {
        // The ids are posted only when the SDK instance exists, but the trace log line is written
        // either way.
        if (InstabugSdk.getInstance() != null) {
            SdkCore core = InstabugSdk.getInstance().core;
            String str = this.traceId;
            String str2 = this.spanId;
            Executors2.getExecutor("user-actions-executor").execute(new ActionRunnable(23, core, str, str2));
        }
        Logger2.trace("IBG-Core", "setUserAttribute");
    }

    // Leaves both ids unset.
    public AnnouncementValidator(int i) {
    }

    public AnnouncementValidator(String str, String str2) {
        this.traceId = str;
        this.spanId = str2;
    }
}
