package app.home;

/**
 * Base of the home screen's state holders.
 */
public abstract class StateHolderBase {
}
