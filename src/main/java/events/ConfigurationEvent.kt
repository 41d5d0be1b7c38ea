package events

import android.content.res.Configuration

/** The app's configuration changed: the new one (null when not known). */
class ConfigurationEvent(val configuration: Configuration?)
