package reactive

/** The observer of a piece of work's end (app.observer.SimpleObserver), under the name the SDK's subscribers use. */
typealias CompletionObserver = app.observer.SimpleObserver
