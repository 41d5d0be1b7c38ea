package app.dispatch4;

public abstract class PreEnterVisibilityMap {

    public static final int[] $SwitchMap$app$dispatch4$VisibilityState;

    static {
        // Maps VisibilityState ordinals to switch labels 1 to 3. Any state not listed maps to 0.
        int[] mapping = new int[VisibilityState.values().length];
        mapping[VisibilityState.Visible.ordinal()] = 1;
        mapping[VisibilityState.PreEnter.ordinal()] = 2;
        mapping[VisibilityState.PostExit.ordinal()] = 3;
        $SwitchMap$app$dispatch4$VisibilityState = mapping;
    }
}
