package drive.data;

/** The priority level of a driver's account, from the "Priority" driver attribute. */
public enum LogLevel {
    LEVEL_DEFAULT,
    LEVEL_1
}
