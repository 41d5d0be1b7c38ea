package callbacks

/** Takes one value handed on by the SDK's streams (app.callbacks.Callback2), under the name the dispatcher uses. */
typealias Callback2 = app.callbacks.Callback2
