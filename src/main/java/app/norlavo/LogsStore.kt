package app.norlavo

/** Where the session-replay logs handed to the replay are stored. */
interface LogsStore
