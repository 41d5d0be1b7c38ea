package nj;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. A component factory. */
public interface e_2 {
    Object c(ww.b_2 container);
}
