package app.ui2

/** The listener of a video renderer's events, as UiTask reads it from the dispatcher. */
typealias RenderListener = events.VideoEventDispatcher.Listener
