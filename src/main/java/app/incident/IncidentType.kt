package app.incident

/** The kinds of incident the crash SDK reports. */
enum class IncidentType {
    FatalCrash,
    NonFatalCrash,
    NDKCrash,
    ANR,
    BG_ANR,
    LorsaRix,
    Termination
}
