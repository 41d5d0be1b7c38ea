package n4;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. */
public interface d_2 {
    void accept(Object value);
}
