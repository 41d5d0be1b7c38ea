/*
 * Maps HEADER to case 1 and MEMBER to case 2 at class load. Each slot is set inside its own try,
 * so a missing constant leaves only that slot at 0.
 */
package app.family;

// Ordinal lookup table used by switch statements over ItemType.
public abstract class ItemTypeSwitchMap {
    public static final int[] $SwitchMap$family$ItemType;

    static {
        int[] map = new int[ItemType.values().length];
        try {
            map[ItemType.HEADER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ItemType.MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$family$ItemType = map;
    }
}
