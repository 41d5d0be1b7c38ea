// Stand-in for Chucker's RetentionManager (the Chucker HTTP inspector is not served here): the
// retention periods ChuckerCollector keeps recorded transactions for.
package com.chuckerteam.chucker.api;

public final class RetentionManager {
    private RetentionManager() {}

    public enum Period {
        ONE_HOUR(60L * 60 * 1000), ONE_DAY(24L * 60 * 60 * 1000), ONE_WEEK(7L * 24 * 60 * 60 * 1000), FOREVER(Long.MAX_VALUE);

        public final long millis;

        Period(long millis) {
            this.millis = millis;
        }
    }
}
