package app.tracking

/** Follows configuration changes (the visible-fragment notifier). */
interface ConfigChangeListener
