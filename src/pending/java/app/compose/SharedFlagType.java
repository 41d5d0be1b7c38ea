/*
 * Sixteen distinct singleton instances of a Utils subclass, created during class initialization.
 * The class declares no instance fields, so the constants differ only by reference identity.
 */
package app.compose;

import app.support.Utils;

public final class SharedFlagType extends Utils {
    /**
     * Each constant is a separate new instance, so FLAG_1 == FLAG_2 is false; declaration order
     * fixes only the order in which they are created.
     */
    public static final SharedFlagType FLAG_1 = new SharedFlagType();
    public static final SharedFlagType FLAG_2 = new SharedFlagType();
    public static final SharedFlagType FLAG_3 = new SharedFlagType();
    public static final SharedFlagType FLAG_4 = new SharedFlagType();
    public static final SharedFlagType FLAG_5 = new SharedFlagType();
    public static final SharedFlagType FLAG_6 = new SharedFlagType();
    public static final SharedFlagType FLAG_7 = new SharedFlagType();
    public static final SharedFlagType FLAG_8 = new SharedFlagType();
    public static final SharedFlagType FLAG_9 = new SharedFlagType();
    public static final SharedFlagType FLAG_10 = new SharedFlagType();
    public static final SharedFlagType FLAG_11 = new SharedFlagType();
    public static final SharedFlagType FLAG_12 = new SharedFlagType();
    public static final SharedFlagType FLAG_13 = new SharedFlagType();
    public static final SharedFlagType FLAG_14 = new SharedFlagType();
    public static final SharedFlagType FLAG_15 = new SharedFlagType();
    public static final SharedFlagType FLAG_16 = new SharedFlagType();
}
