package app.crash

/** The kinds of incident a session can hold; the session payload names each by a short key. */
enum class CrashType {
    ANR,
    BG_ANR,
    LorsaRix,
    FatalCrash,
    NonFatalCrash,
    NDKCrash,
    Termination
}
