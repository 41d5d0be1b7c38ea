package app.reports

/** Reads an ANR's thread dump (the diagnostics manager's parser). */
typealias AnrTracesParser = app.diagnostics.DiagnosticsManager
