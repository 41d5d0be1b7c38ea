package adviser;

import app.heap.HeapUploader;

public final class RealtimeStateEvent extends HeapUploader {
    /**
     * Shared instance; the class adds no state of its own.
     */
    public static final RealtimeStateEvent INSTANCE = new RealtimeStateEvent();
}
