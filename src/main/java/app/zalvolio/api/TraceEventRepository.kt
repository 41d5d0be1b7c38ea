package app.zalvolio.api

/** Where the WebView traces' timed events go (TraceEventProcessor feeds them to their traces). */
interface TraceEventRepository
