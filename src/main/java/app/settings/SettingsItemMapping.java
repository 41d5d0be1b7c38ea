/*
 * Only CLOSE gets a case number, 1; LEGAL_TERMS and DELETE_ACCOUNTS keep 0, so a switch over
 * SettingsItem has a single named case.
 */
package app.settings;

// Ordinal-to-case lookup table for switches over SettingsItem.
public abstract class SettingsItemMapping {
    public static final int[] $SwitchMap$app$settings$SettingsItem;

    static {
        int[] is = new int[SettingsItem.values().length];
        try {
            is[SettingsItem.CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$settings$SettingsItem = is;
    }
}
