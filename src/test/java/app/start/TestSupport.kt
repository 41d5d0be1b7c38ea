package app.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.executor.Executors2
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable

/** [root] and every view below it. */
fun allViews(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

/** Runs the main looper until [get] gives a value, for at most 20 s (the SDKs answer on their own threads). */
fun <T> waitFor(get: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** Waits until the bug SDK's one request thread has answered the requests sent so far (they run one after another). */
fun sdkRequestsAnswered() {
    val done = Executors2.getExecutor("API-executor").submit(Callable { true })
    waitFor { done.takeIf { it.isDone } }
}

/**
 * What a device does when the app's process starts and Robolectric leaves out: it creates the
 * manifest's content providers (among them lifecycle-process's, which tells whether the app is in
 * the foreground).
 */
@Suppress("UNCHECKED_CAST")
fun installContentProviders() {
    // Robolectric keeps the library's process lifecycle between tests; a new process starts it over.
    val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
    mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    }
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
    app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers?.forEach {
        org.robolectric.Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
    }
}
