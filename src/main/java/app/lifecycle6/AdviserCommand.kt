package app.lifecycle6

import android.app.Application

/** Holds the host application for the screen-lifecycle callbacks. */
class AdviserCommand(val application: Application)
