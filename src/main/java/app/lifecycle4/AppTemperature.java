/*
 * Ranks app temperature as cold, warm or hot, each carrying a lowercase string that getValue
 * returns.
 */
package app.lifecycle4;

import view.inspect.ViewHelper;

import enumentries.EnumEntryList;

import org.jetbrains.annotations.NotNull;

public enum AppTemperature {
    COLD("cold"),
    WARM("warm"),
    HOT("hot");

    /**
     * Created once at class load; getEntries hands back this same object.
     */
    private static final EnumEntryList $ENTRIES = ViewHelper.createEntries(values());
    @NotNull
    private final String value;

    AppTemperature(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
