package app.panel

/** Where a sliding panel rests. */
enum class PanelState { Closed, Open }
