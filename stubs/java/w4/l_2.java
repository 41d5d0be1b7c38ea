package w4;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. It is told the caller's kind. */
public interface l_2 {
    void d(int kind);
}
