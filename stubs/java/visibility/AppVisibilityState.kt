// Stand-in for the analytics core's app visibility (the Heap analytics core is not served here): unknown, foreground, background.
package visibility

enum class AppVisibilityState { UNKNOWN, FOREGROUND, BACKGROUND }
