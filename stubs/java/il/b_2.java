package il;

import java.util.Set;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. The set of components found and the shared instance. */
public final class b_2 {
    public final Set<?> set;
    public final c_2 shared;

    public b_2(Set<?> set, c_2 shared) {
        this.set = set;
        this.shared = shared;
    }
}
