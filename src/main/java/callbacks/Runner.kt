package callbacks

/** A piece of work run for its effect (app.callbacks.Runner), under the name the dispatcher uses. */
typealias Runner = app.callbacks.Runner
