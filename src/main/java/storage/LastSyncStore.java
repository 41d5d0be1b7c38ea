package storage;

import conditions.VersionCondition;

/**
 * Checks the version conditions that compare the version text itself (equal, not_equal).
 */
public final class LastSyncStore {
    private LastSyncStore() {
    }

    /** True when {@code version} meets the condition; unknown operators fail. */
    public static boolean checkVersionCondition(VersionCondition condition, String version) {
        if (condition.operator == null || condition.value == null || version == null) {
            return false;
        }
        switch (condition.operator) {
            case "equal":
                return condition.value.equals(version);
            case "not_equal":
                return !condition.value.equals(version);
            default:
                return false;
        }
    }
}
