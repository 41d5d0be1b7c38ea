package configurations

/** The bug reporting settings a consent manager reads from. */
interface BugReportingConfig
