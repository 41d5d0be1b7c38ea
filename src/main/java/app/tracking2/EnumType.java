package app.tracking2;

/** The kinds of events the transition tracker has seen during an activity transition; none are recorded yet. */
public enum EnumType {
}
