/*
 * Pairs today's diagnostics with those of the last active day.
 */
package app.diagnostics5

data class NetworkDiagnosticsWrapper(
    val today: NetworkDiagnostics,
    val lastActiveDay: NetworkDiagnostics,
)
