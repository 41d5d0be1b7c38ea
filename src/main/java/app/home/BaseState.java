package app.home;

/**
 * Base of the home screen's shared singleton states.
 */
public abstract class BaseState {
}
