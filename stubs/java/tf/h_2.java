package tf;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. A function applied to a database or a cursor. */
public interface h_2 {
    Object apply(Object input);
}
