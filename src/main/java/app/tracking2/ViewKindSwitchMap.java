/*
 * Table indexed by SourceKind ordinal: 1 for VIEW, 2 for FRAGMENT, 0 for KIND_NOT_SET, giving a
 * switch over SourceKind fixed case numbers.
 */
package app.tracking2;

/**
 * Ordinal lookup table for switches over {@link SourceKind}.
 */
public abstract class ViewKindSwitchMap {
    public static final int[] $SwitchMap$app$tracking2$SourceKind = new int[SourceKind.values().length];

    static {
        try {
            $SwitchMap$app$tracking2$SourceKind[SourceKind.VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$tracking2$SourceKind[SourceKind.FRAGMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
