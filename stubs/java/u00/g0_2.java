package u00;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. */
public interface g0_2 {
    void b(i0_2 value);
}
