package app.lifecycle6

import android.view.Window

/**
 * The SDK's hook on a resumed activity's window events: it stands in the window's callback slot
 * and hands every event to the callback it replaced ([wrapped]), which is put back on pause.
 */
class ActionSwitchMap(val wrapped: Window.Callback) : Window.Callback by wrapped
