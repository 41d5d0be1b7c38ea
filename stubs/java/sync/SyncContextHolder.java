// Stand-in for the Firebase instance-id / messaging sync task (firebase is not served here): the
// context it runs in and whether it may run now.
package sync;

import android.content.Context;

public class SyncContextHolder {
    public final Context context;
    private volatile boolean ready;

    public SyncContextHolder(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
