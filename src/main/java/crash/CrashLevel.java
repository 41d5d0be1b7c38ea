package crash;

/** How severe a reported non-fatal crash is; sent as its severity name. */
public enum CrashLevel {
    INFO("info"),
    WARNING("warning"),
    ERROR("error"),
    CRITICAL("critical");

    private final String severity;

    CrashLevel(String severity) {
        this.severity = severity;
    }

    public String getSeverity() {
        return severity;
    }
}
