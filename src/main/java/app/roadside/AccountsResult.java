package app.roadside;

/**
 * What loading the roadside accounts gave, as posted on the splash screen's events.
 */
public abstract class AccountsResult {
}
