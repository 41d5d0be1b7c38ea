// Stand-in for the analytics core's app visibility (the Heap analytics core is not served here): unknown, foreground, background.
package visibility

enum class AppVisibilityState { VISIBILITY_STATE_UNKNOWN, VISIBILITY_STATE_APP_FOREGROUND, VISIBILITY_STATE_APP_BACKGROUND }
