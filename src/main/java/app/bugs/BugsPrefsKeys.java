/*
 * Holds the bugs preference key names, each paired with its default value in a Kotlin Pair.
 */
package app.bugs;

public abstract class BugsPrefsKeys {
    public static final kotlin.Pair rsaAvailabilityKey = new kotlin.Pair("bugs_rsa_availability", Boolean.TRUE);
    public static final kotlin.Pair lastFetchedLocaleKey = new kotlin.Pair("bugs_last_fetched_locale", "");
}
