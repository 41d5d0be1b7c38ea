/*
 * Runs as a Runnable that finishes the given survey activity; kind 0 only finishes it, while any
 * other kind also calls CacheWriter.flush right after finishing.
 */
package survey;

import app.report2.CacheWriter;

public final class FinishActivityTask implements Runnable {
    public final int kind;

    public final SurveyActivity2 activity;

    public FinishActivityTask(SurveyActivity2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                CacheWriter.flush();
                return;
        }
    }
}
