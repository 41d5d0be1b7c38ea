// Stand-in for androidx.hilt:hilt-work's @HiltWorker (not served by the registry here). A marker
// only: the app's own lifecycle.AppWorkerFactory builds the workers.
package androidx.hilt.work

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HiltWorker
