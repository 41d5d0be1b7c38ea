// Stand-in for Chucker's ChuckerCollector (the Chucker HTTP inspector is not served here): keeps the
// HTTP transactions ChuckerInterceptor records, in memory, for the retention period.
package com.chuckerteam.chucker.api;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ChuckerCollector {
    /** One recorded request and its answer (code -1 when the call failed). */
    public static final class Transaction {
        public final long timeMillis;
        public final String method;
        public final String url;
        public final int responseCode;

        Transaction(long timeMillis, String method, String url, int responseCode) {
            this.timeMillis = timeMillis;
            this.method = method;
            this.url = url;
            this.responseCode = responseCode;
        }
    }

    private final boolean showNotification;
    private final RetentionManager.Period retentionPeriod;
    private final List<Transaction> transactions = new ArrayList<>();

    public ChuckerCollector(Context context, boolean showNotification, RetentionManager.Period retentionPeriod) {
        this.showNotification = showNotification;
        this.retentionPeriod = retentionPeriod;
    }

    public boolean getShowNotification() {
        return showNotification;
    }

    synchronized void record(String method, String url, int responseCode) {
        long now = System.currentTimeMillis();
        transactions.add(new Transaction(now, method, url, responseCode));
        transactions.removeIf(t -> now - t.timeMillis > retentionPeriod.millis);
    }

    public synchronized List<Transaction> getTransactions() {
        return new ArrayList<>(transactions);
    }
}
