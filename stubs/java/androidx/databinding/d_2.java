// Stand-in for the data binding runtime's weak-listener factory, under the compiled name its
// implementers in the app use (the runtime is not served; see ViewDataBinding here). Written from
// those implementers (compat.CompatHelper, jp.MultiServiceAdapter).
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

public interface d_2 {
    s_2 s(ViewDataBinding binding, int localFieldId, ReferenceQueue<ViewDataBinding> referenceQueue);
}
