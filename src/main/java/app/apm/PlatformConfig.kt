package app.apm

/** The cache of a session's metadata that the APM SDK's repositories are handed. */
interface PlatformConfig
