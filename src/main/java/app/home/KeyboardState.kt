package app.home

/** Whether the soft keyboard is showing over the emergency chat. */
enum class KeyboardState { Opened, Closed }
