package il;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. One shared instance, kept in b. */
public final class c_2 {
    public static volatile c_2 b;
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
