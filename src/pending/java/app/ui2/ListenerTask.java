/*
 * Runnable that VideoRenderCoordinator queues on each sink's executor, so listener callbacks run
 * wherever that sink's executor runs its tasks.
 */
package app.ui2;

public final class ListenerTask implements Runnable {
    public final VideoSinkWrapper sink;
    public final VideoSinkListener listener;
    public final int kind; // 0 calls onStop, otherwise onStart

    public ListenerTask(VideoSinkWrapper sink, VideoSinkListener listener, int kind) {
        this.kind = kind;
        this.sink = sink;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int k = this.kind;
        VideoSinkListener cb = listener;
        VideoSinkWrapper sink = this.sink;
        if (k != 0) {
            // getClass only null-checks the sink; the callbacks never receive it.
            sink.getClass();
            cb.onStart();
            return;
        }
        sink.getClass();
        cb.onStop();
    }
}
