package app.anr

/** The stored ANR incident (anr.AnrRecord) under the name the session migration uses. */
typealias AnrRecord = anr.AnrRecord
