package app.session

/**
 * The WebView traces' session: built once, under AppStateMonitor's lock, and held weakly, so that
 * it lives only while a trace bridge uses it.
 */
class Session
