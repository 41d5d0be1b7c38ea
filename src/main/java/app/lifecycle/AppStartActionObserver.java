package app.lifecycle;

/** An observer of the app-start action, as the agent's start tracking implements it. */
public interface AppStartActionObserver {
}
