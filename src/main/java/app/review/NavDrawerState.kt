package app.review

/** Whether the main drawer is open; BaseViewModel's onDrawerOpen/onDrawerClose keep it. */
enum class NavDrawerState { OPEN, CLOSED }
