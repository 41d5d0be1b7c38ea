package app.report2

/** The SDK's report of a caught error (CacheWriter), under the name the screenshot capturer uses. */
typealias ErrorReporter = CacheWriter
