package androidx.emoji2.text;

/**
 * Stand-in for an obfuscated emoji2 internal whose field GuardianHelpers reads before it deletes
 * the emoji around the selection; nothing else is read from it.
 */
public final class l_2 {
    public static final Object i = new Object();

    private l_2() {
    }
}
