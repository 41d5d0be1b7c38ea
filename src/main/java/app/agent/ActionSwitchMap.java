package app.agent;

/** The source that a start segment was measured from; the segment records only hold it. */
public final class ActionSwitchMap {
}
