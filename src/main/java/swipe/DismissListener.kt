package swipe

/** Hides a dismissed view and reports the dismissal. */
interface DismissListener
