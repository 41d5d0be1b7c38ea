// Stand-in for the data binding runtime's weak listener (compiled name), written from its users:
// it holds a binding weakly with the field id it listens for and the observable that reports to it.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class s_2 extends WeakReference<ViewDataBinding> {
    public final int localFieldId;
    public final Object observable;

    public s_2(ViewDataBinding binder, int localFieldId, Object observable, ReferenceQueue<ViewDataBinding> referenceQueue) {
        super(binder, referenceQueue);
        this.localFieldId = localFieldId;
        this.observable = observable;
    }

    /** The binding, or null once it was collected. */
    public ViewDataBinding getBinder() {
        return get();
    }
}
