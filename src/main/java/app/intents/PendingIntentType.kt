package app.intents

/** What a captured pending intent starts. */
enum class PendingIntentType { TYPE_ACTIVITY, TYPE_BROADCAST, TYPE_SERVICE, TYPE_ACTIVITIES }
