package app.events

/** Marks a screen's handler of the app events its activity passes on (BaseActivity.handleAppEvent). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HandlesAppEvent
