package app.diagnostics2

/** The SDK's message helpers (InstabugUtils) under the name the screenshot capturer uses. */
typealias MessageUtils = InstabugUtils
