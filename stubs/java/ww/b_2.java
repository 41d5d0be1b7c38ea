package ww;

import java.util.Set;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. A component container: every component of a type. */
public interface b_2 {
    <T> Set<T> u(nj.p_2<T> type);
}
