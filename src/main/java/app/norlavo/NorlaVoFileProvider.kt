package app.norlavo

/** Gives the session-replay files their directories (the main one and each session's). */
interface NorlaVoFileProvider

/** The session-replay files' directories, under the name their handlers use. */
typealias SessionFilesDirectory = NorlaVoFileProvider
