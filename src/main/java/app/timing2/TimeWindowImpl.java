package app.timing2;

import networklog.APMNetworkLog;

public final class TimeWindowImpl extends APMNetworkLog implements TimeWindow {
    @Override
    public final void setTotalDuration(long duration) {
        this.fallbackDuration = duration;
    }

    @Override
    public final void setEarliest(long timeMs) {
        // A non-positive earliest counts as unset, so the first call stores timeMs as given; later
        // calls keep the minimum.
        this.earliest = ((this.earliest > 0) ? Math.min(this.earliest, timeMs) : timeMs);
    }

    @Override
    public final void setLatest(long timeMs) {
        // Starts at 0, so values at or below 0 never change latest.
        this.latest = Math.max(this.latest, timeMs);
    }

    @Override
    public final long getTotalDuration() {
        // The span is read as milliseconds: 9,000,000 minus 2,000,000 gives 7,000,000 ms, and a
        // fallbackDuration of 10 would not win.
        long computedMs = this.latest - this.earliest;
        return Math.max(computedMs, this.fallbackDuration);
    }

    // Keeps the smaller value once a positive start time is already set.
    @Override
    public final void setStartTime(Long startTime) {
        // A null argument always clears the stored start time.
        Long StartTime = this.startTime2;
        if (StartTime != null && startTime != null && StartTime > 0)
            this.startTime2 = Math.min(this.startTime2 != null ? this.startTime2 : 0L, startTime);
        else this.startTime2 = startTime;
    }

    @Override
    public final Long getStartTime() {
        return this.startTime2;
    }

    public Long startTime2;
    public long fallbackDuration;
    public long earliest;
    public long latest;
}
