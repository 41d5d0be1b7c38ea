package app.sync2;

/** Provides the component it was made for (built on first call). */
public interface ActionSwitchMap {
    Object provide();
}
