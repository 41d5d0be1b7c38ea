package app.notify

/** A listener a NotificationRegistry keeps for its notification timer. */
interface TimerListener
