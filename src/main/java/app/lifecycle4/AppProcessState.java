/*
 * Names the two states the app process can be in, each paired with a lowercase key string that
 * getKeyValue returns.
 */
package app.lifecycle4;

import view.inspect.ViewHelper;

import enumentries.EnumEntryList;

import org.jetbrains.annotations.NotNull;

public enum AppProcessState {
    FOREGROUND("foreground"),
    BACKGROUND("background");

    /**
     * Built once from values() and returned by every getEntries call.
     */
    private static final EnumEntryList $ENTRIES = ViewHelper.createEntries(values());
    @NotNull
    private final String keyValue;

    AppProcessState(String keyValue) {
        this.keyValue = keyValue;
    }

    @NotNull
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getKeyValue() {
        return keyValue;
    }
}
