package drive

/** Receives an on/off state (see GallevoImpl.setEventListener). */
typealias ToggleStateCallback = drive.data.CompletionCallback
