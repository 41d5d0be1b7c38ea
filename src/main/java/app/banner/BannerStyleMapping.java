package app.banner;

// Ordinal-to-case table for switches on BannerStyle.
public abstract class BannerStyleMapping {
    public static final int[] $SwitchMap$app$banner$BannerStyle;

    static {
        // The array is sized from the runtime enum, so an unlisted constant reads 0 and falls to
        // the default case.
        int[] ordinals = new int[BannerStyle.values().length];
        try {
            ordinals[BannerStyle.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            ordinals[BannerStyle.STICKY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        $SwitchMap$app$banner$BannerStyle = ordinals;
    }
}
