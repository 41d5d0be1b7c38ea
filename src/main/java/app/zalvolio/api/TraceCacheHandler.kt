package app.zalvolio.api

/** The WebView traces' caches (CacheBundle), as the trace event processor is handed them. */
interface TraceCacheHandler
