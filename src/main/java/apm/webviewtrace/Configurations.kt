package apm.webviewtrace

/** The settings of the APM's WebView traces, as the trace flows and the remote config read them. */
interface Configurations
