package app.lifecycle4;

import view.inspect.ViewHelper;

import enumentries.EnumEntryList;

import org.jetbrains.annotations.NotNull;

/**
 * Enum representing predefined lifecycle event keys used to track
 * key milestones in the application's startup process.
 */
public enum LifecycleEvent {
    /**
     * Event triggered on application creation.
     * Corresponds to the key {@code "android.application.on_create"}.
     */
    APPLICATION_CREATE("android.application.on_create"),

    /**
     * Event triggered when an activity is created.
     * Corresponds to the key {@code "android.activity.on_create"}.
     */
    ACTIVITY_CREATE("android.activity.on_create"),

    /**
     * Event triggered when an activity is started.
     * Corresponds to the key {@code "android.activity.on_start"}.
     */
    ACTIVITY_START("android.activity.on_start"),

    /**
     * Event triggered when an activity is resumed. It has no key.
     */
    ACTIVITY_RESUMED(null);

    /**
     * Built once when the enum is initialized, so getEntries returns this same list on every call.
     */
    private static final EnumEntryList $ENTRIES = ViewHelper.createEntries(values());
    private final String value;

    /**
     * The key is stored as given, so null is kept for ACTIVITY_RESUMED.
     */
    LifecycleEvent(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Can return null: ACTIVITY_RESUMED has no key, unlike the other three constants.
     */
    public final String getValue() {
        return value;
    }
}
