/*
 * Forwards drawable callbacks to HomeFragment on the UI thread. Callback a runs ActionRunnable
 * with the distance string and the drawable. Callback c runs MigrationTask with the latitude
 * string, and callback d does nothing. Both a and c skip their work when the fragment has no
 * activity.
 */
package app.home

import android.app.Activity
import android.graphics.drawable.Drawable
import app.widget.MigrationTask
import app.runner.ActionRunnable
import com.gm.guardian.ui.home.HomeFragment

class HomeFragmentImageTarget(private val latitude: String, private val fragment: HomeFragment, private val distance: String) : n8.a_2 {
    override fun a(result: Drawable) {
        val activity: Activity? = fragment.activity
        if (activity != null) {
            activity.runOnUiThread(ActionRunnable(fragment, distance, result, 11))
        }
    }

    override fun c(drawable: Drawable?) {
        val activity: Activity? = fragment.activity
        if (activity != null) {
            activity.runOnUiThread(MigrationTask(fragment, latitude, 11))
        }
    }

    override fun d(drawable: Drawable?) {
    }
}
