package app.status

/** Whether a report feature is on. */
enum class FeatureStatus { ENABLED, DISABLED }
