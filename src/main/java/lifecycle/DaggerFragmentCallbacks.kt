/*
 * Injects each attaching fragment that implements FragmentResultListener through dagger.android,
 * before the fragment attaches to its context. It resolves the nearest HasAndroidInjector and lets
 * that injector's androidInjector inject the fragment. ActivityLifecycleObserver registers these
 * callbacks recursively, so child fragments are handled too.
 */
package lifecycle

import android.util.Log
import androidx.fragment.app.Fragment
import android.content.Context
import androidx.fragment.app.FragmentManager
import dagger.android.HasAndroidInjector

class DaggerFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        context: Context
    ) {
        if (fragment is FragmentResultListener) {
            // Looks for an injector in the parent fragments first, then the activity, then the application
            val injector: HasAndroidInjector = run {
                var parentFragment: Fragment = fragment
                while (true) {
                    // The elvis break ends the walk at the root fragment, and the fragment itself
                    // is never tested because the loop moves to the parent first.
                    parentFragment = parentFragment.parentFragment ?: break
                    if (parentFragment is HasAndroidInjector) {
                        return@run parentFragment
                    }
                }
                val lastResult = fragment.activity
                if (lastResult is HasAndroidInjector) {
                    return@run lastResult
                }
                // The application is the last candidate; if it has no injector, the fragment
                // cannot be injected and IllegalArgumentException is thrown with its class name.
                if (lastResult!!.application !is HasAndroidInjector) {
                    throw IllegalArgumentException(
                        String.format(
                            "No injector was found for %s",
                            fragment.javaClass.canonicalName
                        )
                    )
                }
                lastResult.application as HasAndroidInjector
            }
            // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("dagger.android.support", 3)) {
                Log.d(
                    "dagger.android.support",
                    String.format(
                        "An injector for %s was found in %s",
                        fragment.javaClass.canonicalName,
                        injector.javaClass.canonicalName
                    )
                )
            }
            val androidInjector = injector.androidInjector()
            checkNotNull(androidInjector) {
                String.format("%s.androidInjector() returned null", injector.javaClass.canonicalName)
            }
            androidInjector.inject(fragment)
        }
    }
}
