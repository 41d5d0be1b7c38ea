package app.zalvolio.api

/** The WebView traces' event repository under the name TraceEventProcessor implements. */
typealias ErrorState = TraceEventRepository
