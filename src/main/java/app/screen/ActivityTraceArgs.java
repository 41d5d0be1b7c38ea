package app.screen;

/** The arguments of an activity's UI-trace step (ActivityTraceHolder): the action, activity, listener and trace manager. */
public interface ActivityTraceArgs {
}
