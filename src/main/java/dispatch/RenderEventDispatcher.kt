package dispatch

/** The video renderer's event dispatcher under the name its first-frame task (app.ui2.UiTask) casts to. */
typealias RenderEventDispatcher = events.VideoEventDispatcher
