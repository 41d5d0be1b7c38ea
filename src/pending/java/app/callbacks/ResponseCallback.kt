package app.callbacks

/** The SDK's request callbacks (callbacks.ResponseCallback) under the name the termination uploader uses. */
typealias ResponseCallback = callbacks.ResponseCallback
